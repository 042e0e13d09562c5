/*
 * Holds a SharedPreferences editor together with the PrefsStore2 it belongs to.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Build;

public final class PrefsWriter {
   public SharedPreferences.Editor editor;
   public final PrefsStore2 store;

   public PrefsWriter(PrefsStore2 store, SharedPreferences.Editor editor) {
      this.store = store;
      this.editor = editor;
   }

   public final void saveChanges() {
      int sdkVersion = Build.VERSION.SDK_INT;
      // On API 9 and above, apply() writes in the background and returns nothing. Older versions
      // use the synchronous commit().
      if(sdkVersion >= 9) {
         this.editor.apply();
      } else {
         this.editor.commit();
      }
   }
}
