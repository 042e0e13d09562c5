/*
 * Builds a storage row that inflates its own label, size and checkmark views, shows a byte count
 * as megabytes and keeps a checked flag that picks the checkmark's background. setChecked changes
 * the flag and redraws without telling anyone, while toggle also notifies each registered
 * CheckedChangeListener in the order they were added. bind fills the texts and installs the row's
 * click listener. The static helpers take the row as an argument and read or change its fields
 * directly.
 */
package ultra.lite.mod.storagemanager;

import app.core.CheckedChangeListener;
import app.core.ClearDialogNegativeListener;
import app.core.ClearDialogPositiveListener;
import app.core.DrawableUtil;
import app.core.Preferences;
import app.core.StorageCheckboxClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ultra.lite.mod.R;
import ultra.lite.mod.common.AndroidDeviceUtil;

public class ClearStorageCheckbox extends RelativeLayout
{

    public final TextView labelView;
    public final TextView sizeView;
    // Listeners notified whenever the checked state is toggled.
    public final List checkboxes;
    /**
     * Starts true in the constructor, so a row counts as checked until something clears it.
     */
    public boolean checked;
    private final TextView checkmark;

    public ClearStorageCheckbox(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    /**
     * Inflating with attach set to true makes this layout the parent of the item views, so the
     * findViewById calls below search this row's own children.
     */
    public ClearStorageCheckbox(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        checkboxes = new ArrayList(3);
        checked = true;
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.manage_storage_item, this, true);
        checkmark = (TextView)findViewById(R.id.manage_storage_item_checkmark);
        labelView = (TextView)findViewById(R.id.manage_storage_item_label);
        sizeView = (TextView)findViewById(R.id.manage_storage_item_size);
    }

    /**
     * Uses a dedicated dialog style on API 21 and later and the default theme before that. Both
     * buttons get listeners built around this row. The positive button's color is set only after
     * show(), because AlertDialog.getButton has no button to return before the dialog is shown.
     */
    public static void showClearConfirmDialog(ClearStorageCheckbox clearstoragecheckbox)
    {
        android.app.AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            builder = new android.app.AlertDialog.Builder(clearstoragecheckbox.getContext(), R.style.dialogWithUnrecommendedAction);
        } else
        {
            builder = new android.app.AlertDialog.Builder(clearstoragecheckbox.getContext());
        }
        builder.setTitle(Preferences.localize("Clear Accounts and Settings?"));
        builder.setMessage(Preferences.localize("All accounts and passwords will be removed. You will need your email address or phone number and password to log in."));
        builder.setPositiveButton(Preferences.localize("OK"), new ClearDialogPositiveListener(clearstoragecheckbox));
        builder.setNegativeButton(Preferences.localize("CANCEL"), new ClearDialogNegativeListener(clearstoragecheckbox));
        AlertDialog alertdialog = builder.create();
        alertdialog.show();
        alertdialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(clearstoragecheckbox.getResources().getColor(R.color.gray_30));
    }

    /**
     * Only the checkmark view's background changes, not the whole row. setBackgroundDrawable is
     * used below API 16 because setBackground only exists from API 16.
     */
    public static void updateBackground(ClearStorageCheckbox clearstoragecheckbox)
    {
        int i;
        if (clearstoragecheckbox.checked)
        {
            i = R.drawable.manage_storage_item_background_checked;
        } else
        {
            i = R.drawable.manage_storage_item_background_unchecked;
        }
        Drawable drawable = DrawableUtil.getDrawable(clearstoragecheckbox.getContext(), i);
        if (android.os.Build.VERSION.SDK_INT < 16)
        {
            clearstoragecheckbox.checkmark.setBackgroundDrawable(drawable);
            return;
        } else
        {
            clearstoragecheckbox.checkmark.setBackground(drawable);
            return;
        }
    }

    private double getDpiMultiplier()
    {
        return AndroidDeviceUtil.getDisplayDensity();
    }

    /**
     * Flips the flag through setChecked, so the background is redrawn before listeners run. Each
     * listener then receives the new value, which is already stored in checked.
     */
    public final void toggle()
    {
        setChecked(checked ^ true);
        for (Iterator iterator = checkboxes.iterator(); iterator.hasNext(); ((CheckedChangeListener)iterator.next()).onCheckedChanged(checked)) { }
    }

    /**
     * The size is bytes divided by 1048576 and cut, not rounded, to one decimal digit. For
     * example, 1,700,000 bytes is 1.621… and shows as "1.6MB", while 5,300,000 bytes is 5.05… and
     * shows as "5MB". The separator follows the default locale. An indented row gets a left
     * padding of 54 times the display density, and nothing resets that padding on a later
     * unindented bind. Each call replaces the click listener.
     */
    public final void bind(String label, long sizeBytes, boolean indented)
    {
        labelView.setText(label);
        NumberFormat numberformat = NumberFormat.getNumberInstance();
        numberformat.setMaximumFractionDigits(1);
        numberformat.setRoundingMode(RoundingMode.DOWN);
        sizeView.setText((new StringBuilder()).append(numberformat.format((double) sizeBytes / 1048576D)).append("MB").toString());
        if (indented)
        {
            setPadding((int)(54D * getDpiMultiplier()), 0, 4, 0);
        }
        setOnClickListener(new StorageCheckboxClickListener(this));
        updateBackground(this);
    }

    /**
     * Changes the state and redraws without notifying the CheckedChangeListeners, so their
     * callbacks do not run.
     */
    public void setChecked(boolean flag)
    {
        checked = flag;
        updateBackground(this);
    }

    /**
     * The size text gets the same typeface, so both texts in the row stay visually matched.
     */
    public void setLabelTypeface(Typeface typeface)
    {
        labelView.setTypeface(typeface);
        sizeView.setTypeface(typeface);
    }
}
