/*
 * Runs the storage-clearing screen. onCreate inflates the layout, finds five rows and attaches
 * change listeners: one to the "clear all" row, one listener shared by the photo, video and other
 * cache rows, and one to the accounts row. onResume refreshes the cache sizes from the shared
 * provider and rebinds each row's text. The clear button's listener is kept in a field so
 * setCleanButtonEnabled can attach or detach it. logCleanAction reads the current checked flags
 * and the sizes from the last refresh, so it reports what the user selected against the sizes last
 * shown.
 */
package ultra.lite.mod.storagemanager;

import app.core.AccountsSettingsClickListener;
import app.core.AccountsSettingsListener;
import app.core.Analytics;
import app.core.AnalyticsEvent;
import app.core.AnalyticsEventBuilder;
import app.core.AnalyticsParams;
import app.core.BackButtonClickListener;
import app.core.CacheSizeProvider;
import app.core.CheckboxChangeListener;
import app.core.CleanAllListener;
import app.core.CleanButtonClickListener;
import app.core.LogEventType;
import app.core.FactoryLayoutInflater;
import app.core.ActivityStyler;
import app.core.Preferences;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ultra.lite.mod.R;
import ultra.lite.mod.common.AndroidDeviceUtil;

public class ManageStorageActivity extends Activity
{

    public ClearStorageCheckbox accountsSettingsCheckbox;
    public ClearStorageCheckbox cleanAllCheckbox;
    /**
     * onCreate assigns this and cacheSizes to the same provider object, so a refresh through
     * either one is seen by both.
     */
    public CacheSizeProvider cacheSizeHelper;
    private FactoryLayoutInflater layoutInflater;
    /**
     * Created once in onCreate and reused each time the button is enabled again.
     */
    public View.OnClickListener cleanClickListener;
    public Button cleanButton;
    /**
     * Holds only the photo, video and other cache rows, not the clear-all or accounts rows.
     */
    public List checkboxes;
    public ClearStorageCheckbox otherCacheCheckbox;
    public ClearStorageCheckbox photoCacheCheckbox;
    public ClearStorageCheckbox videoCacheCheckbox;
    public CacheSizeProvider cacheSizes;
    public Map translatedStrings;
    public long userId;

    /**
     * cache_amount is always the sum of all three cache sizes, while cache_cleaned sums only the
     * checked ones. For example, with photo 10, video 20 and other 5 bytes, and photo and other
     * checked, cache_amount is 35 and cache_cleaned is 15. The accounts row appears in
     * checked_folders but adds nothing to cache_cleaned. The sizes come from the provider's last
     * refresh, so they match what onResume displayed.
     */
    public static void logCleanAction(ManageStorageActivity managestorageactivity, String action)
    {
        // Free space is measured on the volume holding the internal data directory.
        long availableBytes = Analytics.externalStorage.getAvailableBytes(Environment.getDataDirectory().getAbsolutePath());
        AnalyticsEvent analyticsevent = new AnalyticsEventBuilder("fb_lite_clean_space_action");
        analyticsevent.putString("type", "settings");
        analyticsevent.putString("available_internal", Long.toString(availableBytes));
        analyticsevent.putString("action", action);
        analyticsevent.putLong("cache_amount", managestorageactivity.cacheSizes.getPhotoCacheSize() + managestorageactivity.cacheSizes.getVideoCacheSize() + managestorageactivity.cacheSizes.getOtherCacheSize());
        AnalyticsParams subcachesizes = new AnalyticsParams();
        subcachesizes.putLong("photo", managestorageactivity.cacheSizes.getPhotoCacheSize());
        subcachesizes.putLong("video", managestorageactivity.cacheSizes.getVideoCacheSize());
        subcachesizes.putLong("other", managestorageactivity.cacheSizes.getOtherCacheSize());
        analyticsevent.put("sub_cache_sizes", subcachesizes);
        AnalyticsParams checkedfolders = new AnalyticsParams();
        checkedfolders.putBoolean("account_and_settings", managestorageactivity.accountsSettingsCheckbox.checked);
        checkedfolders.putBoolean("photo", managestorageactivity.photoCacheCheckbox.checked);
        checkedfolders.putBoolean("video", managestorageactivity.videoCacheCheckbox.checked);
        checkedfolders.putBoolean("other", managestorageactivity.otherCacheCheckbox.checked);
        analyticsevent.put("checked_folders", checkedfolders);
        long cleaned = 0L;
        if (managestorageactivity.photoCacheCheckbox.checked)
        {
            cleaned = 0L + managestorageactivity.cacheSizes.getPhotoCacheSize();
        }
        if (managestorageactivity.videoCacheCheckbox.checked)
        {
            cleaned = cleaned + managestorageactivity.cacheSizes.getVideoCacheSize();
        }
        if (managestorageactivity.otherCacheCheckbox.checked)
        {
            cleaned = cleaned + managestorageactivity.cacheSizes.getOtherCacheSize();
        }
        analyticsevent.putLong("cache_cleaned", cleaned);
        analyticsevent.putLong("action_took_by_user", managestorageactivity.userId);
        Analytics.logWithPriority(analyticsevent, LogEventType.CLEAN_SPACE);
    }

    /**
     * Disabling clears the click listener so taps do nothing, and grays the button. Enabling
     * restores the stored cleanClickListener, so that field must already be set, as it is at the
     * end of onCreate.
     */
    public static void setCleanButtonEnabled(ManageStorageActivity managestorageactivity, boolean enabled)
    {
        if (enabled)
        {
            managestorageactivity.cleanButton.setOnClickListener(managestorageactivity.cleanClickListener);
            managestorageactivity.cleanButton.setBackgroundResource(R.color.blue_60);
            return;
        } else
        {
            managestorageactivity.cleanButton.setOnClickListener(null);
            managestorageactivity.cleanButton.setBackgroundResource(R.color.light_gray);
            return;
        }
    }

    /**
     * Any request to this activity for "layout_inflater" returns a single FactoryLayoutInflater
     * wrapper. It is built lazily around the platform inflater on the first request. Other service
     * names go straight to the platform.
     */
    @Override
    public final Object getSystemService(String s)
    {
        if ("layout_inflater".equals(s))
        {
            if (layoutInflater == null)
            {
                layoutInflater = new FactoryLayoutInflater((LayoutInflater) super.getSystemService(s), this);
            }
            return layoutInflater;
        } else
        {
            return super.getSystemService(s);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        cacheSizeHelper = new CacheSizeProvider(this);
        userId = Preferences.getLong("current_user_id", 0L);
        cacheSizes = cacheSizeHelper;
        translatedStrings = Preferences.getStringMap("persistent_translated_strings_map");
        // Must come before setContentView, because Android rejects window feature requests after
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manage_storage_activity);
        ActivityStyler.apply(this);
        ((TextView)findViewById(R.id.manage_storage_back_button)).setOnClickListener(new BackButtonClickListener(this));
        TextView textview = (TextView)findViewById(R.id.manage_storage_activity_title);
        textview.setText(Preferences.localize("Facebook Lite Storage"));
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            textview.setTypeface(Typeface.create("sans-serif-medium", 0));
        }
        ((TextView)findViewById(R.id.manage_storage_large_title)).setText(Preferences.localize("Clear Storage on Your Phone"));
        ((TextView)findViewById(R.id.manage_storage_sub_title)).setText(Preferences.localize("Remove unnecessary app files to save space on your phone. This won't delete your photos or videos."));
        // The clear-all row gets its own CleanAllListener, separate from the listener shared by
        // the three cache rows.
        cleanAllCheckbox = (ClearStorageCheckbox)findViewById(R.id.manage_storage_clean_all);
        CleanAllListener cleanalllistener = new CleanAllListener(this);
        cleanAllCheckbox.checkboxes.add(cleanalllistener);
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            cleanAllCheckbox.setLabelTypeface(Typeface.create("sans-serif-medium", 0));
        }
        photoCacheCheckbox = (ClearStorageCheckbox)findViewById(R.id.manage_storage_photo_cache);
        videoCacheCheckbox = (ClearStorageCheckbox)findViewById(R.id.manage_storage_video_cache);
        otherCacheCheckbox = (ClearStorageCheckbox)findViewById(R.id.manage_storage_other_cache);
        checkboxes = Arrays.asList(new ClearStorageCheckbox[] {
            photoCacheCheckbox, videoCacheCheckbox, otherCacheCheckbox
        });
        CheckboxChangeListener checkboxchangelistener = new CheckboxChangeListener(this);
        // A single CheckboxChangeListener instance is added to all three cache rows, so it
        // receives the change from whichever row was toggled.
        for (Iterator iterator = checkboxes.iterator(); iterator.hasNext(); ((ClearStorageCheckbox)iterator.next()).checkboxes.add(checkboxchangelistener)) { }
        accountsSettingsCheckbox = (ClearStorageCheckbox)findViewById(R.id.manage_storage_accounts_settings);
        AccountsSettingsListener accountssettingslistener = new AccountsSettingsListener(this);
        accountsSettingsCheckbox.checkboxes.add(accountssettingslistener);
        cleanButton = (Button)findViewById(R.id.manage_storage_clean_button);
        cleanButton.setText(Preferences.localize("CLEAR"));
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            cleanButton.setTypeface(Typeface.create("sans-serif-medium", 0));
        }
        cleanClickListener = new CleanButtonClickListener(this);
        // Runs only after cleanClickListener is assigned, so the enabled button gets a real
        // listener and not null.
        setCleanButtonEnabled(this, true);
    }

    @Override
    public final void onResume()
    {
        // Sizes are refreshed and every row is rebound on each resume, so the numbers reflect
        // storage changes made while the screen was hidden.
        super.onResume();
        CacheSizeProvider cachesizeprovider = cacheSizes;
        cachesizeprovider.refresh();
        long photocachesize = cachesizeprovider.getPhotoCacheSize();
        long videocachesize = cachesizeprovider.getVideoCacheSize();
        long othercachesize = cachesizeprovider.getOtherCacheSize();
        // The clear-all row shows the total of the three sizes, for example 10 + 20 + 5 bytes
        // gives 35. It is bound unindented, while the three cache rows below are indented.
        cleanAllCheckbox.bind(Preferences.localize("Clear All"), photocachesize + videocachesize + othercachesize, false);
        photoCacheCheckbox.bind(Preferences.localize("Photo cache"), photocachesize, true);
        videoCacheCheckbox.bind(Preferences.localize("Video cache"), videocachesize, true);
        otherCacheCheckbox.bind(Preferences.localize("Other cache"), othercachesize, true);
        // The accounts row is never bound. Its size view is hidden, a secondary label is shown
        // instead, and it gets its own click listener rather than the one bind would install.
        ClearStorageCheckbox clearstoragecheckbox = accountsSettingsCheckbox;
        clearstoragecheckbox.labelView.setText(Preferences.localize("Accounts and settings"));
        clearstoragecheckbox.labelView.setTextColor(clearstoragecheckbox.getResources().getColor(R.color.fblite_gray_45));
        // Adds a top padding of 10 times the display density to the label.
        clearstoragecheckbox.labelView.setPadding(0, (int)(AndroidDeviceUtil.getDisplayDensity() * 10D), 0, 0);
        clearstoragecheckbox.sizeView.setVisibility(View.GONE);
        TextView textview = (TextView)clearstoragecheckbox.findViewById(R.id.manage_storage_item_secondary_label);
        textview.setText(Preferences.localize("Not recommended"));
        textview.setVisibility(View.VISIBLE);
        clearstoragecheckbox.setOnClickListener(new AccountsSettingsClickListener(clearstoragecheckbox));
        // Resets the accounts row to unchecked on every resume without notifying its listener. The
        // cache rows, by contrast, keep their checked state across resumes.
        clearstoragecheckbox.setChecked(false);
        ClearStorageCheckbox.updateBackground(clearstoragecheckbox);
    }
}
