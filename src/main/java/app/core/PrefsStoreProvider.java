/*
 * Opens the SharedPreferences named "rti.mqtt." plus the PrefsKeys name for an id, with the mode
 * PrefsKeys gives for that id, through PrefsFactory.A00. Each call wraps the result in a new
 * PrefsStore2.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStoreProvider {
   private Context context;

   public PrefsStoreProvider(Context context) {
      this.context = context;
   }

   public final PrefsStore2 getPreferences(Integer id) {
      PrefsFactory factory = PrefsFactory.A00;
      Context appContext = this.context;
      StringBuilder nameBuilder = new StringBuilder();
      nameBuilder.append("rti.mqtt.");
      String suffix = PrefsKeys.getName(id);
      nameBuilder.append(suffix);
      String name = nameBuilder.toString();
      int mode = PrefsKeys.getMode(id);
      SharedPreferences preferences = factory.getSharedPreferences(appContext, name, mode);
      return new PrefsStore2(preferences);
   }
}
