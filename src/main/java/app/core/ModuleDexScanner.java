/*
 * Runs through each entry in the app_modules folder of the app's data directory and passes every
 * .dex file in that module's dex subfolder to DexOptimizer.optimizeDex, with the dex folder itself
 * as the second argument. With heroOnly set, only modules whose canonical path contains heroplayer
 * are handled.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class ModuleDexScanner implements Runnable {
   public static final String __redex_internal_original_name = "ultra.lite.mod.splitdex.DexStore$2";
   public final Context context;
   public final boolean heroOnly;

   public ModuleDexScanner(Context context, boolean heroOnly) {
      this.context = context;
      this.heroOnly = heroOnly;
   }

   @Override
   public final void run() {
      File[] modules = (new File(this.context.getApplicationInfo().dataDir + "/app_modules")).listFiles();
      // listFiles returns null when the folder is missing or unreadable, so nothing runs then.
      if (modules != null) {
         for (int i = 0; i < modules.length; i++) {
            // An IOException here abandons the rest of this module, including its remaining dex
            // files, but the loop goes on to the next module.
            try {
               if ((!this.heroOnly || modules[i].getCanonicalPath().contains("heroplayer")) && modules[i].isDirectory()) {
                  File dexDir = new File(modules[i].getCanonicalPath() + "/dex");
                  File[] dexFiles = dexDir.listFiles();
                  if (dexFiles != null) {
                     for (int j = 0; j < dexFiles.length; j++) {
                        if (dexFiles[j].getCanonicalPath().endsWith(".dex")) {
                           dexFiles[j].getCanonicalPath();
                           DexOptimizer.optimizeDex(dexFiles[j].getCanonicalPath(), dexDir);
                        }
                     }
                  }
               }
            } catch (IOException e) {
               // modules whose paths cannot be resolved are skipped
            }
         }
      }
   }
}
