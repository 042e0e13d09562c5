/*
 * Counts CPU cores as the entries under the sysfs cpu directory that CpuDirFilter accepts, giving
 * -1 when there are none.
 */
package app.core;

import java.io.File;

public final class CpuCounter {
   public static int getCpuCoreCount() {
      try {
         // A null listing throws NullPointerException, which the catch also turns into -1.
         int count = (new File("/sys/devices/system/cpu/")).listFiles(new CpuDirFilter()).length;
         if (count == 0) {
            return -1;
         }

         return count;
      } catch (Exception e) {
         return -1;
      }
   }
}
