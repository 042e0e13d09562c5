/*
 * Supplies DeviceInfoCollector with two package version names and the free space of the data and
 * external storage directories through DiodeDataHelper's static helpers. The version getters cast
 * this to DiodeDataHelper to reach its Context.
 */
package app.core;

import android.os.Environment;

public abstract class DiodeDataProvider {

    public String getMliteVersion() {
        return DiodeDataHelper.getVersionName(
                ((DiodeDataHelper) this).context,
                "com.facebook.mlite");
    }

    public String getOrcaVersion() {
        return DiodeDataHelper.getVersionName(
                ((DiodeDataHelper) this).context,
                "com.facebook.orca");
    }

    public short getDataFreeSpace() {
        return DiodeDataHelper.getFreeSpaceMb(Environment.getDataDirectory().getPath());
    }

    public short getExternalFreeSpace() {
        return DiodeDataHelper.getFreeSpaceMb(Environment.getExternalStorageDirectory().getPath());
    }
}
