package android.view;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import jeck.emiaj.ScrollView.JeckPrefCredits;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import ultra.lite.mod.R;

/** The Credits screen shows the credits dialog with the About text; OK shows the credit toast. */
@RunWith(RobolectricTestRunner.class)
public class JeremyToastDialogTest {
    @Test
    public void showsAboutTextInDialog() {
        Robolectric.setupActivity(JeckPrefCredits.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.text_view)).getText().toString();
        assertTrue(text, text.startsWith("Lite mod\n"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Modified"));
    }
}
