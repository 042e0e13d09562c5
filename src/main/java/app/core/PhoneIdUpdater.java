/*
 * Applies an incoming phone ID to the primary store and records the outcome as a status on the
 * update object. A missing ID gives NONE. An ID whose timestamp is not older than the stored one
 * is rejected, as UNCHANGED when it is identical and IGNORED otherwise. Any other ID is written
 * under the store's lock to three preference keys, after which the secondary store is refreshed
 * and the status is UPDATED. Only an accepted update triggers the debug log, the notifier and the
 * analytics event.
 */
package app.core;

import ultra.lite.mod.deviceid.FbLitePhoneIdStore;
import ultra.lite.mod.deviceid.FbLitePhoneIdUpdatedCallback;

public final class PhoneIdUpdater {
    public final FbLitePhoneIdStore primaryStore;
    private final FbLitePhoneIdStore secondaryStore;
    private final FbLitePhoneIdUpdatedCallback updateCallback;

    public PhoneIdUpdater(
            FbLitePhoneIdStore primaryStore,
            FbLitePhoneIdStore secondaryStore,
            FbLitePhoneIdUpdatedCallback updateCallback) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.updateCallback = updateCallback;
    }

    /**
     * The update object is also the result: its status field is written through a cast to
     * PhoneIdUpdateResult.
     */
    public final void updatePhoneId(PhoneIdUpdate update) {
        // Either a null PhoneId or a null id string ends the call with status NONE and nothing
        // stored.
        if (update.phoneId == null || update.phoneId.id == null) {
            ((PhoneIdUpdateResult) update).status = Constants.NONE;
            return;
        }
        PhoneId currentPhoneId = primaryStore.getPhoneId();
        PhoneId fbLitePhoneId = update.phoneId;
        boolean updated;
        // A stored ID is only replaced by one with an older timestamp
        if (currentPhoneId != null && fbLitePhoneId.timestamp >= currentPhoneId.timestamp) {
            // For example, with a stored timestamp of 100, an incoming timestamp of 100 with the
            // same id gives UNCHANGED, 150 gives IGNORED, and 90 is stored. When no ID is stored
            // yet, any incoming ID is stored.
            if (fbLitePhoneId.timestamp == currentPhoneId.timestamp &&
                    fbLitePhoneId.id.equals(currentPhoneId.id)) {
                ((PhoneIdUpdateResult) update).status = Constants.UNCHANGED;
            } else {
                ((PhoneIdUpdateResult) update).status = Constants.IGNORED;
            }
            updated = false;
        } else {
            FbLitePhoneIdStore fbLitePhoneIdStore = primaryStore;
            PhoneId newPhoneId = update.phoneId;
            // Holding the store's lock keeps the field write and the preference writes together as
            // one step for other code that locks the same store.
            synchronized (fbLitePhoneIdStore) {
                DebugLog.log("ultra.lite.mod.deviceid.FbLitePhoneIdStore", "set Phone ID to " + newPhoneId);
                fbLitePhoneIdStore.phoneId = newPhoneId;
                // The same id string is written under both device_id and marauder_device_id.
                Preferences.putString("device_id", newPhoneId.id);
                Preferences.putLong("device_id_generated_timestamp", newPhoneId.timestamp);
                Preferences.putString("marauder_device_id", newPhoneId.id);
            }

            // The secondary store is optional; when it is present, it is refreshed after the
            // primary store changes.
            FbLitePhoneIdStore otherStore = secondaryStore;
            if (otherStore != null) {
                otherStore.refresh();
            }
            ((PhoneIdUpdateResult) update).status = Constants.UPDATED;
            updated = true;
        }
        if (updated) {
            FbLitePhoneIdUpdatedCallback callback = updateCallback;
            PhoneId newPhoneId = update.phoneId;
            String source = update.source;
            Integer updateType = Constants.UPDATE_SOURCE;
            DebugLog.log("ultra.lite.mod.deviceid.FbLitePhoneIdUpdatedCallback",
                    "Updated Phone Id from " + currentPhoneId + " to " + newPhoneId.toString() + "with source " + source);
            // The notifier gets the current user id, or 0 when none is stored, and the value of
            // flag 373, which defaults to false.
            boolean enabled = FeatureFlags.getBoolean(373, false);
            PhoneIdNotifier.notifyUpdate(callback.context, Preferences.getLong("current_user_id", 0L), enabled);
            AnalyticsEvent event = new AnalyticsEvent("phoneid_update");
            // The type is "global_sync" when updateType is 1 and "initial_create" for any other
            // value.
            event.putString("type", 1 - updateType.intValue() != 0 ? "initial_create" : "global_sync");
            event.putString("new_id", newPhoneId.id);
            event.putLong("new_ts", newPhoneId.timestamp);
            // When there was no previous ID, old_id is null and old_ts is 0.
            event.putString("old_id", currentPhoneId != null ? currentPhoneId.id : null);
            event.putLong("old_ts", currentPhoneId != null ? currentPhoneId.timestamp : 0L);
            event.putString("src_pkg", source);
            AnalyticsEvent.log(event);
        }
    }
}
