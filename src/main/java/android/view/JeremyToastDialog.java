/*
 * A custom View that, as soon as it is built, shows an alert dialog and does nothing else. The
 * dialog uses a layout, background, animation and text view looked up by resource name, with text
 * read from the "About" asset and drawn in the asset font "Exo.ttf". Its positive button shows a
 * toast.
 */
package android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JeremyToastDialog extends View {
    public JeremyToastDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Building the view shows the dialog right away, so each inflation of this view opens one
        // dialog.
        peterpiper(context);
    }

    public void peterpiper(Context context) {
        // getIdentifier returns 0 when no resource matches a name, so a missing resource only
        // fails in the call that uses the id.
        Animation anims = AnimationUtils.loadAnimation(context, peterpiper("dialog_anim", "anim"));
        Typeface ToastFont = Typeface.createFromAsset(getResources().getAssets(), "Exo.ttf");
        final AlertDialog.Builder Dialog = new AlertDialog.Builder(getContext());
        final View Views = LayoutInflater.from(getContext()).inflate(peterpiper("morgan_dialog", "layout"), null);
        LinearLayout Ln = (LinearLayout) Views.findViewById(peterpiper("linear_layout", "id"));
        Drawable Drawables = getResources().getDrawable(peterpiper("background_dialog", "drawable"));
        TextView gay = (TextView) Views.findViewById(peterpiper("text_view", "id"));
        Ln.setBackgroundDrawable(Drawables);
        // read returns whatever was read before any IOException, possibly an empty string, so a
        // missing asset gives an empty message instead of an exception.
        String text = read(context, "About");
        gay.setText(text);
        gay.setTextColor(Color.WHITE);
        gay.setTypeface(ToastFont);
        gay.setAnimation(anims);
        Dialog.setPositiveButton("\uD83D\uDE0DOk Morgan\uD83D\uDE0D", new OkClickListener());
        Dialog.setView(Views);
        Dialog.create().show();
    }

    /**
     * Reads the whole asset as text in chunks of up to 1024 chars; for a 2500-char file, reads
     * return 1024, 1024 and 452 chars, then -1.
     */
    public final static String read(Context context, String file) {
        StringBuilder sbuffer = new StringBuilder();
        try (InputStream ais = context.getResources().getAssets().open(file);
             InputStreamReader streams = new InputStreamReader(ais);
             BufferedReader ample = new BufferedReader(streams)) {
            int numRead = 0;
            char[] inputBuffer = new char[1024];
            // The loop stops once read returns -1 at end of stream.
            while ((numRead = ample.read(inputBuffer, 0, inputBuffer.length)) > 0) {
               sbuffer.append(inputBuffer, 0, numRead);
            }
            Log.i("Success", "File read successfully");
        } catch (IOException ex) {
            Log.i("Error", ex.getMessage());
        }
        return sbuffer.toString();
    }

    // Resolves a resource id from its name and type in this package.
    private int peterpiper(String name, String type) {
        return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
    }

    void toast() {
        Toast.makeText(getContext(), "\uD83D\uDD25Modified By Alex Morgan\uD83D\uDD25", -5).show();
    }

    /**
     * Every click, whatever the button, only calls toast().
     */
    class OkClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int Toast) {
            toast();
        }
    }
}
