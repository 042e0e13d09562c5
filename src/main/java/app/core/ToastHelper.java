/*
 * Shows a text toast by building a ToastMessage and handing it to MainThreadExecutor to run.
 */
package app.core;

import android.content.Context;

public final class ToastHelper {

    public static void showToast(Context context, CharSequence text) {

        ToastMessage message = new ToastMessage(context, text, true, false, 0, 0, 0);
        MainThreadExecutor.instance.execute(message);

    }
}
