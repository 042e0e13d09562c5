package ultra.lite.mod.ui;

import com.moblica.common.xmob.ui.WindowManager;

/**
 * The window manager of the Android activity that shows the screens.
 */
public class AndroidWindowManager extends WindowManager {
}
