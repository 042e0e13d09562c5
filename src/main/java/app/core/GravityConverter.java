package app.core;

import android.view.Gravity;

public final class GravityConverter {

    // Converte um código de alinhamento num valor de Gravity do Android; o padrão é 48 (TOP).
    public static final int toGravity(Integer value) {
        switch (value) {
            case 1: {
                return 16;
            }
            case 2: {
                return Gravity.BOTTOM;
            }
            case 3: {
                return Gravity.START;
            }
            case 4: {
                return Gravity.CENTER_HORIZONTAL;
            }
            case 5: {
                return Gravity.END;
            }
            case 6: {
                return Gravity.NO_GRAVITY;
            }
        }

        return Gravity.TOP;
    }
}
