/*
 * Copies server-supplied feature values into static configuration holders at startup, then reacts
 * to the signed-in user once initialization finishes. loadConfig reads flags, integers, strings
 * and floats from FeatureFlags and writes them into ServerFlags, VideoRuntimeFlags,
 * ExperimentFlags3, ConnectionLimits, CertificatePinning, preferences, a marker file and
 * AppFeatureRegistry, so other code reads those statics instead of querying FeatureFlags.
 * onPostInit compares the session's user id with the id saved last time and runs either a login
 * path or a logout path. Both overrides run the base class step first.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.io.IOException;

import ultra.lite.mod.FBLiteMainActivity;

/**
 * Both overrides call the base implementation before their own steps, so anything the base class
 * sets up is in place before these values are written.
 */
public final class AppStartupInitializer extends BaseStartupInitializer {
    @Override
    public final void loadConfig() {
        // Runs first, so whatever the base loading sets up exists before the reads below.
        super.loadConfig();

        // Inverted: enabled is true only when flag 368 is off.
        ServerFlags.enabled = !FeatureFlags.getFlag(368);
        ServerFlags.strict = FeatureFlags.getFlag(1044);

        // The activity may not exist yet when config loads, so the controller is told only if
        // there is one; it is notified after ServerFlags are set, so it sees the new values.
        FBLiteMainActivity activity = AppContext.current.getActivity();
        if (activity != null)
            activity.getController().onConfigLoaded();

        // Reads the raw source, which can return null; the preference is written only when a value
        // is present, so an absent key leaves the stored value as it was.
        Integer consumeType = FeatureFlags.source.getInteger(184);
        if (consumeType != null)
            Preferences.putInt(Preferences.keyFor("consume_sso_from_fb4a_via_account_manager"), consumeType);

        // Flag 324 is kept in a local and used again far below, where it sets
        // CertificatePinning.pinningStrict.
        boolean videoEnabled = FeatureFlags.getFlag(324);
        // The field's current value is passed as the second argument, the fallback when key 372
        // has no value; the same pattern repeats for most integer and some boolean reads below.
        int fps = FeatureFlags.getInt(372, VideoRuntimeFlags.config372);
        boolean videoDisabled = FeatureFlags.getFlag(1317);
        // Stored inverted: config1317 is true when flag 1317 is off.
        VideoRuntimeFlags.config1317 = !videoDisabled;
        VideoRuntimeFlags.config372 = fps;
        VideoRuntimeFlags.config1548 = FeatureFlags.getInt(1548, VideoRuntimeFlags.config1548);
        VideoRuntimeFlags.config1549 = FeatureFlags.getInt(1549, VideoRuntimeFlags.config1549);
        VideoRuntimeFlags.config1429 = FeatureFlags.getFlag(1429);
        VideoRuntimeFlags.config1532 = FeatureFlags.getFlag(1532);
        VideoRuntimeFlags.config1465 = FeatureFlags.getFlag(1465);
        VideoRuntimeFlags.config1544 = FeatureFlags.getFlag(1544);
        VideoRuntimeFlags.config1560 = FeatureFlags.getFlag(1560);
        VideoRuntimeFlags.config511 = FeatureFlags.getString(511);
        VideoRuntimeFlags.config1389 = FeatureFlags.getInt(1389, VideoRuntimeFlags.config1389);
        VideoRuntimeFlags.config1390 = FeatureFlags.getInt(1390, VideoRuntimeFlags.config1390);
        VideoRuntimeFlags.config1391 = FeatureFlags.getInt(1391, VideoRuntimeFlags.config1391);
        VideoRuntimeFlags.config1670 = FeatureFlags.getFlag(1670, VideoRuntimeFlags.config1670);
        // Unlike most integer reads, these two fall back to fixed literals rather than the field's
        // current value, so an absent key sets the field to that literal on every load.
        int bitrate = FeatureFlags.getInt(648, 12323);
        int h264bitrate = FeatureFlags.getInt(649, 14151);
        VideoRuntimeFlags.config648 = bitrate;
        VideoRuntimeFlags.config649 = h264bitrate;
        VideoRuntimeFlags.config924 = FeatureFlags.getFlag(924);
        VideoRuntimeFlags.config993 = FeatureFlags.getString(993);
        // Float-valued keys arrive as strings. If the string is null or fails to parse, the field
        // keeps its previous value; for example "1.5" stores 1.5f, while "abc" throws
        // NumberFormatException, which is swallowed. The same block repeats for each float key
        // below, reusing conf.
        String conf = FeatureFlags.source.getString(994);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config994 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        VideoRuntimeFlags.config996 = FeatureFlags.getString(996);
        VideoRuntimeFlags.config995 = FeatureFlags.getString(995);
        VideoRuntimeFlags.config997 = FeatureFlags.getString(997);
        VideoRuntimeFlags.config998 = FeatureFlags.getString(998);
        VideoRuntimeFlags.config999 = FeatureFlags.getString(999);
        conf = FeatureFlags.source.getString(1000);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1000 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        VideoRuntimeFlags.config1002 = FeatureFlags.getString(1002);
        VideoRuntimeFlags.config1001 = FeatureFlags.getString(1001);
        // Holds the inverse of flag 1987; config1987b further down holds the same flag without
        // inversion.
        VideoRuntimeFlags.config1987 = !FeatureFlags.getFlag(1987);
        FeatureFlags.getFlag(1038);
        VideoRuntimeFlags.config1857 = FeatureFlags.getString(1857);
        FeatureFlags.getFlag(1273);
        VideoRuntimeFlags.config1274 = FeatureFlags.getString(1274);
        VideoRuntimeFlags.config1275 = FeatureFlags.getString(1275);
        VideoRuntimeFlags.config1328 = FeatureFlags.getInt(1328, VideoRuntimeFlags.config1328);
        VideoRuntimeFlags.config1329 = FeatureFlags.getInt(1329, VideoRuntimeFlags.config1329);
        VideoRuntimeFlags.config1327 = FeatureFlags.getInt(1327, VideoRuntimeFlags.config1327);
        // These reads give false explicitly as the fallback instead of the field's current value.
        VideoRuntimeFlags.config1372 = FeatureFlags.getFlag(1372, false);
        VideoRuntimeFlags.config1374 = FeatureFlags.getFlag(1374, false);
        VideoRuntimeFlags.config1691 = FeatureFlags.getFlag(1691, false);
        VideoRuntimeFlags.config1790 = FeatureFlags.getFlag(1790, false);
        VideoRuntimeFlags.config1375 = FeatureFlags.getFlag(1375, false);
        VideoRuntimeFlags.config512 = FeatureFlags.getFlag(512);
        VideoRuntimeFlags.config1620 = FeatureFlags.getFlag(1620);
        VideoRuntimeFlags.config1734 = FeatureFlags.getFlag(1734);
        VideoRuntimeFlags.config1900 = FeatureFlags.getString(1900);
        VideoRuntimeFlags.config2015 = FeatureFlags.getFlag(2015);
        VideoRuntimeFlags.config2016 = FeatureFlags.getFlag(2016);
        VideoRuntimeFlags.config2017 = FeatureFlags.getFlag(2017);
        VideoRuntimeFlags.config1759 = FeatureFlags.getFlag(1759);
        VideoRuntimeFlags.config1760 = FeatureFlags.getFlag(1760);
        VideoRuntimeFlags.config1761 = FeatureFlags.getString(1761);
        conf = FeatureFlags.source.getString(1777);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1777 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        VideoRuntimeFlags.config1779 = FeatureFlags.getString(1779);
        VideoRuntimeFlags.config1806 = FeatureFlags.getFlag(1806);
        VideoRuntimeFlags.config1807 = FeatureFlags.getFlag(1807);
        VideoRuntimeFlags.config1939 = FeatureFlags.getFlag(1939);
        VideoRuntimeFlags.config1940 = FeatureFlags.getString(1940);
        VideoRuntimeFlags.config1941 = FeatureFlags.getString(1941);
        VideoRuntimeFlags.config1808 = FeatureFlags.getFlag(1808);
        VideoRuntimeFlags.config1809 = FeatureFlags.getFlag(1809);
        VideoRuntimeFlags.config1831 = FeatureFlags.getString(1831);
        VideoRuntimeFlags.config1832 = FeatureFlags.getFlag(1832);
        VideoRuntimeFlags.config1984 = FeatureFlags.getString(1984);
        VideoRuntimeFlags.config1833 = FeatureFlags.getFlag(1833);
        VideoRuntimeFlags.config1938 = FeatureFlags.getFlag(1938);
        VideoRuntimeFlags.config1953 = FeatureFlags.getFlag(1953);
        VideoRuntimeFlags.config1954 = FeatureFlags.getFlag(1954);
        VideoRuntimeFlags.config1985 = FeatureFlags.getFlag(1985);
        VideoRuntimeFlags.config1987b = FeatureFlags.getFlag(1987);
        VideoRuntimeFlags.config2004 = FeatureFlags.getFlag(2004);
        VideoRuntimeFlags.config2030 = FeatureFlags.getFlag(2030);
        VideoRuntimeFlags.config2065 = FeatureFlags.getFlag(2065);
        VideoRuntimeFlags.config2067 = FeatureFlags.getFlag(2067);
        VideoRuntimeFlags.config1153 = FeatureFlags.getInt(1153, VideoRuntimeFlags.config1153);
        VideoRuntimeFlags.config1154 = FeatureFlags.getInt(1154, VideoRuntimeFlags.config1154);
        VideoRuntimeFlags.config1172 = FeatureFlags.getFlag(1172, VideoRuntimeFlags.config1172);
        VideoRuntimeFlags.config1168 = FeatureFlags.getInt(1168, VideoRuntimeFlags.config1168);
        VideoRuntimeFlags.config1169 = FeatureFlags.getInt(1169, VideoRuntimeFlags.config1169);
        VideoRuntimeFlags.config1170 = FeatureFlags.getInt(1170, VideoRuntimeFlags.config1170);
        VideoRuntimeFlags.config1634 = FeatureFlags.getFlag(1634, VideoRuntimeFlags.config1634);
        VideoRuntimeFlags.config1635 = FeatureFlags.getFlag(1635, VideoRuntimeFlags.config1635);
        VideoRuntimeFlags.config1636 = FeatureFlags.getInt(1636, VideoRuntimeFlags.config1636);
        VideoRuntimeFlags.config1637 = FeatureFlags.getInt(1637, VideoRuntimeFlags.config1637);
        VideoRuntimeFlags.config1638 = FeatureFlags.getInt(1638, VideoRuntimeFlags.config1638);
        VideoRuntimeFlags.config1639 = FeatureFlags.getInt(1639, VideoRuntimeFlags.config1639);
        VideoRuntimeFlags.config1640 = FeatureFlags.getInt(1640, VideoRuntimeFlags.config1640);
        VideoRuntimeFlags.config1641 = FeatureFlags.getInt(1641, VideoRuntimeFlags.config1641);
        VideoRuntimeFlags.config1642 = FeatureFlags.getInt(1642, VideoRuntimeFlags.config1642);
        VideoRuntimeFlags.config1643 = FeatureFlags.getInt(1643, VideoRuntimeFlags.config1643);
        VideoRuntimeFlags.config1644 = FeatureFlags.getInt(1644, VideoRuntimeFlags.config1644);
        VideoRuntimeFlags.config1645 = FeatureFlags.getInt(1645, VideoRuntimeFlags.config1645);
        VideoRuntimeFlags.config1646 = FeatureFlags.getInt(1646, VideoRuntimeFlags.config1646);
        VideoRuntimeFlags.config1647 = FeatureFlags.getInt(1647, VideoRuntimeFlags.config1647);

        // Keys 1648 through 1654 are each parsed the same way as key 994: null or unparsable input
        // leaves the field unchanged.
        conf = FeatureFlags.source.getString(1648);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1648 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1649);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1649 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1650);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1650 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1651);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1651 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1652);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1652 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1653);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1653 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1654);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1654 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }

        VideoRuntimeFlags.config1971 = FeatureFlags.getFlag(1971);
        VideoRuntimeFlags.config2025 = FeatureFlags.getFlag(2025);
        VideoRuntimeFlags.config1361 = FeatureFlags.getFlag(1361, VideoRuntimeFlags.config1361);
        VideoRuntimeFlags.config1341 = FeatureFlags.getFlag(1341, VideoRuntimeFlags.config1341);
        VideoRuntimeFlags.config1342 = FeatureFlags.getFlag(1342, VideoRuntimeFlags.config1342);
        VideoRuntimeFlags.config1343 = FeatureFlags.getFlag(1343, VideoRuntimeFlags.config1343);
        VideoRuntimeFlags.config1463 = FeatureFlags.getFlag(1463, VideoRuntimeFlags.config1463);

        VideoRuntimeFlags.config1344 = FeatureFlags.getInt(1344, VideoRuntimeFlags.config1344);
        VideoRuntimeFlags.config1345 = FeatureFlags.getInt(1345, VideoRuntimeFlags.config1345);
        VideoRuntimeFlags.config1572 = FeatureFlags.getInt(1572, VideoRuntimeFlags.config1572);
        VideoRuntimeFlags.config1346 = FeatureFlags.getInt(1346, VideoRuntimeFlags.config1346);
        VideoRuntimeFlags.config1347 = FeatureFlags.getInt(1347, VideoRuntimeFlags.config1347);

        // Keys 1348, 1349, 1350 and 1573 use the same parse-or-keep rule.
        conf = FeatureFlags.source.getString(1348);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1348 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1349);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1349 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1350);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1350 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1573);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1573 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }

        VideoRuntimeFlags.config1351 = FeatureFlags.getInt(1351, VideoRuntimeFlags.config1351);
        VideoRuntimeFlags.config1352 = FeatureFlags.getInt(1352, VideoRuntimeFlags.config1352);
        VideoRuntimeFlags.config1353 = FeatureFlags.getInt(1353, VideoRuntimeFlags.config1353);
        // Keys 1355, 1356, 1358 and 1359 are float strings, handled like the ones above; 1357
        // between them is an integer read.
        conf = FeatureFlags.source.getString(1355);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1355 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1356);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1356 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        VideoRuntimeFlags.config1357 = FeatureFlags.getInt(1357, VideoRuntimeFlags.config1357);
        conf = FeatureFlags.source.getString(1358);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1358 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }
        conf = FeatureFlags.source.getString(1359);
        if (conf != null) {
            try {
                VideoRuntimeFlags.config1359 = Float.parseFloat(conf);
            } catch (NumberFormatException ignored) {
            }
        }

        VideoRuntimeFlags.config1398 = FeatureFlags.getString(1398);
        VideoRuntimeFlags.config1399 = FeatureFlags.getString(1399);
        VideoRuntimeFlags.config1360 = FeatureFlags.getInt(1360, VideoRuntimeFlags.config1360);
        VideoRuntimeFlags.config1376 = FeatureFlags.getFlag(1376, VideoRuntimeFlags.config1376);
        VideoRuntimeFlags.config1377 = FeatureFlags.getInt(1377, VideoRuntimeFlags.config1377);
        VideoRuntimeFlags.config1378 = FeatureFlags.getFlag(1378, VideoRuntimeFlags.config1378);
        VideoRuntimeFlags.config1379 = FeatureFlags.getInt(1379, VideoRuntimeFlags.config1379);
        VideoRuntimeFlags.config1380 = FeatureFlags.getFlag(1380, VideoRuntimeFlags.config1380);
        VideoRuntimeFlags.config1381 = FeatureFlags.getInt(1381, VideoRuntimeFlags.config1381);
        VideoRuntimeFlags.config1443 = FeatureFlags.getFlag(1443, VideoRuntimeFlags.config1443);
        VideoRuntimeFlags.config1444 = FeatureFlags.getFlag(1444, VideoRuntimeFlags.config1444);
        VideoRuntimeFlags.config1445 = FeatureFlags.getFlag(1445, VideoRuntimeFlags.config1445);
        VideoRuntimeFlags.config1446 = FeatureFlags.getFlag(1446, VideoRuntimeFlags.config1446);
        VideoRuntimeFlags.config1462 = FeatureFlags.getFlag(1462, VideoRuntimeFlags.config1462);

        VideoRuntimeFlags.config1861 = FeatureFlags.getInt(1861, VideoRuntimeFlags.config1861);
        VideoRuntimeFlags.config1862 = FeatureFlags.getInt(1862, VideoRuntimeFlags.config1862);
        VideoRuntimeFlags.config1863 = FeatureFlags.getInt(1863, VideoRuntimeFlags.config1863);
        VideoRuntimeFlags.config1864 = FeatureFlags.getInt(1864, VideoRuntimeFlags.config1864);

        VideoRuntimeFlags.config2048 = FeatureFlags.getInt(2048, VideoRuntimeFlags.config2048);
        VideoRuntimeFlags.config2049 = FeatureFlags.getInt(2049, VideoRuntimeFlags.config2049);
        VideoRuntimeFlags.config2050 = FeatureFlags.getInt(2050, VideoRuntimeFlags.config2050);
        VideoRuntimeFlags.config2051 = FeatureFlags.getInt(2051, VideoRuntimeFlags.config2051);

        VideoRuntimeFlags.config1865 = FeatureFlags.getFlag(1865, VideoRuntimeFlags.config1865);

        VideoRuntimeFlags.config1884 = FeatureFlags.getInt(1884, VideoRuntimeFlags.config1884);
        VideoRuntimeFlags.config1885 = FeatureFlags.getInt(1885, VideoRuntimeFlags.config1885);
        VideoRuntimeFlags.config1886 = FeatureFlags.getInt(1886, VideoRuntimeFlags.config1886);
        VideoRuntimeFlags.config1887 = FeatureFlags.getInt(1887, VideoRuntimeFlags.config1887);
        VideoRuntimeFlags.config1888 = FeatureFlags.getInt(1888, VideoRuntimeFlags.config1888);
        VideoRuntimeFlags.config1889 = FeatureFlags.getInt(1889, VideoRuntimeFlags.config1889);
        VideoRuntimeFlags.config1890 = FeatureFlags.getInt(1890, VideoRuntimeFlags.config1890);
        VideoRuntimeFlags.config1891 = FeatureFlags.getInt(1891, VideoRuntimeFlags.config1891);
        VideoRuntimeFlags.config1892 = FeatureFlags.getInt(1892, VideoRuntimeFlags.config1892);
        VideoRuntimeFlags.config1893 = FeatureFlags.getInt(1893, VideoRuntimeFlags.config1893);
        VideoRuntimeFlags.config1894 = FeatureFlags.getInt(1894, VideoRuntimeFlags.config1894);
        VideoRuntimeFlags.config1895 = FeatureFlags.getInt(1895, VideoRuntimeFlags.config1895);

        VideoRuntimeFlags.config1866 = FeatureFlags.getFlag(1866, VideoRuntimeFlags.config1866);

        VideoRuntimeFlags.config1904 = FeatureFlags.getFlag(1904, VideoRuntimeFlags.config1904);

        VideoRuntimeFlags.config1867 = FeatureFlags.getInt(1867, VideoRuntimeFlags.config1867);
        VideoRuntimeFlags.config1868 = FeatureFlags.getInt(1868, VideoRuntimeFlags.config1868);
        VideoRuntimeFlags.config1869 = FeatureFlags.getInt(1869, VideoRuntimeFlags.config1869);
        VideoRuntimeFlags.config1870 = FeatureFlags.getInt(1870, VideoRuntimeFlags.config1870);
        VideoRuntimeFlags.config1871 = FeatureFlags.getInt(1871, VideoRuntimeFlags.config1871);
        VideoRuntimeFlags.config1872 = FeatureFlags.getInt(1872, VideoRuntimeFlags.config1872);
        VideoRuntimeFlags.config1873 = FeatureFlags.getInt(1873, VideoRuntimeFlags.config1873);
        VideoRuntimeFlags.config1874 = FeatureFlags.getInt(1874, VideoRuntimeFlags.config1874);
        VideoRuntimeFlags.config1875 = FeatureFlags.getInt(1875, VideoRuntimeFlags.config1875);
        VideoRuntimeFlags.config1876 = FeatureFlags.getInt(1876, VideoRuntimeFlags.config1876);
        VideoRuntimeFlags.config1877 = FeatureFlags.getInt(1877, VideoRuntimeFlags.config1877);
        VideoRuntimeFlags.config1878 = FeatureFlags.getInt(1878, VideoRuntimeFlags.config1878);

        VideoRuntimeFlags.config1905 = FeatureFlags.getInt(1905, VideoRuntimeFlags.config1905);
        VideoRuntimeFlags.config1906 = FeatureFlags.getInt(1906, VideoRuntimeFlags.config1906);
        VideoRuntimeFlags.config1907 = FeatureFlags.getInt(1907, VideoRuntimeFlags.config1907);
        VideoRuntimeFlags.config1908 = FeatureFlags.getInt(1908, VideoRuntimeFlags.config1908);
        VideoRuntimeFlags.config1909 = FeatureFlags.getInt(1909, VideoRuntimeFlags.config1909);
        VideoRuntimeFlags.config1910 = FeatureFlags.getInt(1910, VideoRuntimeFlags.config1910);
        VideoRuntimeFlags.config1911 = FeatureFlags.getInt(1911, VideoRuntimeFlags.config1911);
        VideoRuntimeFlags.config1912 = FeatureFlags.getInt(1912, VideoRuntimeFlags.config1912);
        VideoRuntimeFlags.config1913 = FeatureFlags.getInt(1913, VideoRuntimeFlags.config1913);
        VideoRuntimeFlags.config1914 = FeatureFlags.getInt(1914, VideoRuntimeFlags.config1914);
        VideoRuntimeFlags.config1915 = FeatureFlags.getInt(1915, VideoRuntimeFlags.config1915);
        VideoRuntimeFlags.config1916 = FeatureFlags.getInt(1916, VideoRuntimeFlags.config1916);

        VideoRuntimeFlags.config1917 = FeatureFlags.getFlag(1917);

        VideoRuntimeFlags.config1918 = FeatureFlags.getString(1918);
        VideoRuntimeFlags.config1919 = FeatureFlags.getString(1919);
        VideoRuntimeFlags.config1920 = FeatureFlags.getString(1920);
        VideoRuntimeFlags.config1921 = FeatureFlags.getString(1921);
        VideoRuntimeFlags.config1922 = FeatureFlags.getString(1922);
        VideoRuntimeFlags.config1923 = FeatureFlags.getString(1923);

        VideoRuntimeFlags.config2045 = FeatureFlags.getFlag(2045);
        VideoRuntimeFlags.config2039 = FeatureFlags.getString(2039);
        VideoRuntimeFlags.config2040 = FeatureFlags.getString(2040);
        VideoRuntimeFlags.config2041 = FeatureFlags.getString(2041);
        VideoRuntimeFlags.config2042 = FeatureFlags.getString(2042);
        VideoRuntimeFlags.config2043 = FeatureFlags.getString(2043);
        VideoRuntimeFlags.config2044 = FeatureFlags.getString(2044);

        VideoRuntimeFlags.config2046 = FeatureFlags.getFlag(2046);
        VideoRuntimeFlags.config2047 = FeatureFlags.getFlag(2047);
        VideoRuntimeFlags.config1902 = FeatureFlags.getFlag(1902);
        VideoRuntimeFlags.config1903 = FeatureFlags.getFlag(1903);
        VideoRuntimeFlags.config2008 = FeatureFlags.getFlag(2008);
        VideoRuntimeFlags.config2018 = FeatureFlags.getFlag(2018);
        VideoRuntimeFlags.config2026 = FeatureFlags.getString(2026);
        VideoRuntimeFlags.config2027 = FeatureFlags.getString(2027);
        VideoRuntimeFlags.config2028 = FeatureFlags.getString(2028);
        VideoRuntimeFlags.config2029 = FeatureFlags.getFlag(2029);

        // The context is fetched once here and passed to install below.
        Context c = AppContextHolder.getContext();
        boolean cacheEnabled = videoEnabled != false;
        // OR-ed with the current value, so flag 690 can switch pinning on but this line never
        // switches it off once it is true.
        CertificatePinning.pinningEnabled = FeatureFlags.getFlag(690) | CertificatePinning.pinningEnabled;
        // Set from flag 324, read at the top of the method, not from a pinning-specific key.
        CertificatePinning.pinningStrict = cacheEnabled;
        // Called only after both pinning fields are assigned, so install sees the values from this
        // load.
        CertificatePinning.install(c);

        ExperimentFlags3.config416 = FeatureFlags.getFlag(416);
        ExperimentFlags3.config741 = FeatureFlags.getFlag(741);
        ExperimentFlags3.config465 = FeatureFlags.getFlag(465);
        ExperimentFlags3.config1330 = FeatureFlags.getFlag(1330);
        // Parsed with Double.valueOf and stored only when the raw string is non-null; a null
        // leaves config584 unchanged.
        conf = FeatureFlags.source.getString(584);
        if (conf != null) {
            ExperimentFlags3.config584 = Double.valueOf(conf);
        }
        ExperimentFlags3.config585 = FeatureFlags.getFlag(585);
        ExperimentFlags3.config586 = FeatureFlags.getFlag(586);
        ExperimentFlags3.config587 = FeatureFlags.getFlag(587);
        ExperimentFlags3.config628 = FeatureFlags.getFlag(628);
        // This line writes to VideoRuntimeFlags even though it sits among the ExperimentFlags3
        // assignments.
        VideoRuntimeFlags.config481 = FeatureFlags.getFlag(481);
        ExperimentFlags3.config490 = FeatureFlags.getFlag(490);
        ExperimentFlags3.config580 = FeatureFlags.getFlag(580);
        ExperimentFlags3.config605 = FeatureFlags.getFlag(605);
        ExperimentFlags3.config725 = FeatureFlags.getFlag(725);
        FeatureFlags.getFlag(1038);
        ExperimentFlags3.config1230 = FeatureFlags.getFlag(1230);
        ExperimentFlags3.config1330 = FeatureFlags.getFlag(1330);
        ExperimentFlags3.config1424 = FeatureFlags.getFlag(1424);
        ExperimentFlags3.config1454 = FeatureFlags.getFlag(1454);
        ExperimentFlags3.config1456 = FeatureFlags.getFlag(1456);
        ExperimentFlags3.config1457 = FeatureFlags.getFlag(1457);
        ExperimentFlags3.config1459 = FeatureFlags.getFlag(1459);
        ExperimentFlags3.config2022 = FeatureFlags.getFlag(2022);

        // Each limit is fetched with its current value as the fallback and written back only when
        // the result is non-null.
        Integer conn = FeatureFlags.getInt(1151, ConnectionLimits.config1151);
        if (conn != null) {
            ConnectionLimits.config1151 = conn;
        }
        conn = FeatureFlags.getInt(1152, ConnectionLimits.config1152);
        if (conn != null) {
            ConnectionLimits.config1152 = conn;
        }
        conn = FeatureFlags.getInt(1323, ConnectionLimits.config1323);
        if (conn != null) {
            ConnectionLimits.config1323 = conn;
        }

        // Both flags are read even when there is no module manager; they are applied to its
        // download queue only if the manager exists, otherwise they are dropped for this load.
        boolean paused = FeatureFlags.getFlag(595, false);
        boolean started = FeatureFlags.getFlag(596, false);
        if (ExperimentGate.moduleManager != null) {
            ModuleDownloadQueue dl = ExperimentGate.moduleManager.queue;
            dl.paused = paused;
            dl.started = started;
        }
        // Each call passes the application context, a preference key name and the flag that
        // enables class preloading for that key.
        LitePreloader.preload(AppContextHolder.getContext().getApplicationContext(), "pref_key_class_preloading_app", FeatureFlags.getFlag(907));
        LitePreloader.preload(AppContextHolder.getContext().getApplicationContext(), "pref_key_class_preloading_activity", FeatureFlags.getFlag(908));
        // Stored as a plain preference so code that reads preferences can see flag 1574 without
        // FeatureFlags.
        Preferences.putBoolean("pref_enable_certificate_pinning_non_fizz", FeatureFlags.getFlag(1574));
        Context appContext = AppContextHolder.getContext().getApplicationContext();
        // Bit 0 of the experiment flags decides whether the marker file should exist.
        boolean clienttest = (ExperimentFlags.instance.flags & 1L) != 0;
        // The presence of this file enables the lean client application
        File testleanFile = new File(appContext.getFilesDir(), "enable_lean_client_application");
        // The file is created or deleted on every load so its presence always follows the current
        // bit; createNewFile does nothing if the file exists, and delete does nothing if it is
        // absent.
        try {
            if (clienttest) {
                testleanFile.createNewFile();
            } else {
                testleanFile.delete();
            }
        } catch (IOException ignore) {
        }
        // Bits of EarlySocketConfig.flags map to feature indices: bit 1 to 4, bit 256 to 0, bit
        // 512 to 1, bit 2048 to 2, bit 1024 to 3, and further down bit 8192 to 7. For flags equal
        // to 768, bits 256 and 512 are set, so features 0 and 1 get true and 2, 3 and 4 get false.
        boolean enableNetLatency = (EarlySocketConfig.flags & 1L) != 0;
        // Every setFeature call in this method is preceded by reset(); keep that pairing when
        // adding indices.
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 4, enableNetLatency);
        boolean enableDns = (EarlySocketConfig.flags & 256L) != 0;
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 0, enableDns);
        boolean isEnabled = (EarlySocketConfig.flags & 512L) != 0;
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 1, isEnabled);
        boolean enableSni = (EarlySocketConfig.flags & 2048L) != 0;
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 2, enableSni);
        boolean enableESO = (EarlySocketConfig.flags & 1024L) != 0;
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 3, enableESO);
        // The socket count is written to the shared preferences file named after the package, in
        // private mode; apply() commits the write in the background and returns at once.
        int numOfSock = EarlySocketConfig.numOfConcurrentSockets;
        Context prefsContext = AppContextHolder.getContext();
        String sharedPreferenceName = prefsContext.getPackageName();
        int contextMode = Context.MODE_PRIVATE;
        prefsContext.getSharedPreferences(sharedPreferenceName, contextMode)
            .edit().putInt("num_of_concurrent_sockets_for_early_socket", numOfSock).apply();
        // Indices 5, 6 and 8 through 12 come from FeatureFlags rather than from EarlySocketConfig
        // bits; index 7 in between comes from bit 8192.
        boolean enableSsoForLogoutCleanup = FeatureFlags.getFlag(1516);
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 5, enableSsoForLogoutCleanup);
        boolean enableEsocCleanupReduction = FeatureFlags.getFlag(1543);
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 6, enableEsocCleanupReduction);
        boolean enableLogoutChecksSso = (EarlySocketConfig.flags & 8192L) != 0;
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 7, enableLogoutChecksSso);
        boolean enableNetEarlySetup = FeatureFlags.getFlag(1933);
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 8, enableNetEarlySetup);
        boolean enableEarlySetupCancellation = FeatureFlags.getFlag(1934);
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 9, enableEarlySetupCancellation);
        boolean enableDnsPrefetch = FeatureFlags.getFlag(1935);
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 10, enableDnsPrefetch);
        boolean enableEsocSslSessionReuse = FeatureFlags.getFlag(1986);
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 11, enableEsocSslSessionReuse);

        // The only index with an explicit false fallback; the others use getFlag with just the
        // key.
        boolean enableEsocStartEarlyLoginGuard = FeatureFlags.getFlag(2019, false);
        AppFeatureRegistry.reset();
        AppFeatureRegistry.setFeature(AppContextHolder.getContext(), 12, enableEsocStartEarlyLoginGuard);
    }

    @Override
    public final void onPostInit() {
        // Base post-init runs first, before the user checks below.
        super.onPostInit();

        AppContext ac = AppContext.current;
        AnalyticsEvent ev = new AnalyticsEventBuilder("ema_switch_user");
        // oldUserId defaults to 0, so on the first run any non-zero id counts as a change. The new
        // id is saved before branching, while the comparisons below use the old value read here.
        long userId = ac.activeSession.getUserId();
        long oldUserId = Preferences.getLong("current_user_id", 0L);
        Preferences.putLong("current_user_id", userId);
        // Zero becomes null; any other id becomes its decimal string, for example 12345 becomes
        // "12345".
        UserIdentity.current.userId = userId == 0L ? null : Long.toString(userId);
        Preferences.putBoolean("seen_login_logout_event", true);
        // A positive id takes the login path; zero or a negative id takes the logout path.
        if (userId > 0L) {
            // The login event is posted only while ImageCache2 is not yet initialized.
            if (!ImageCache2.initialized)
                CacheEventBus.bus.post(new LoginEvent(ac));

            ev.put("action", "login");
            // Usage is recorded and listeners are told only when the id differs from the saved
            // one, so restarting with the same user skips both.
            if (userId != oldUserId) {
                DataUsageManager.getInstance().recordUsage(ac.context, LogEventType.USER_CHANGED);
                ChangeNotifier.notifyChange(Globals.instance.userContext, ChangeReason.USER_ID_CHANGED);
            }
            UserSessionHandler.handle(ac);
            // The user-changed event is posted as sticky and only once the context reports ready.
            if (AppContext.isReady()) {
                CacheEventBus.bus.postSticky(new UserChangedEvent(ac, userId));
            }
            // Logged after the action field is set; the session refresh comes last.
            AnalyticsEvent.log(ev);
            ac.activeSession.refresh();
        } else {
            ev.put("action", "logout");
            // The logout event goes out before local state is cleared, then the analytics event is
            // logged.
            CacheEventBus.bus.post(new LogoutEvent(ac));
            AnalyticsEvent.log(ev);
            ShortcutCache.messageThreads.clear();
            ((NotificationManager) ac.context.getSystemService("notification")).cancelAll();
            NotificationExtensionRegistry.setBadgeCount(
                NotificationExtensionRegistry.getDefault(), ac.context, 0, true);
            // With an old and new id of 0, as on repeated starts while logged out, no logout usage
            // is recorded.
            if (userId != oldUserId) {
                DataUsageManager.getInstance().recordUsage(ac.context, LogEventType.LOGOUT);
            }
            Context accountContext = ac.context;
            // If the account check finds an account for this context, it is passed to the
            // restorer.
            if (AccountChecker.hasAccount(accountContext)) {
                AccountRestorer.restore(accountContext, AccountChecker.getAccount(accountContext));
            }
            // Locked on the app context so the unregister calls and the nulling happen together
            // for any other code that locks on the same object.
            synchronized (ac) {
                if (ac.mqttReceiver != null) {
                    try {
                        // unregisterReceiver throws IllegalArgumentException for a receiver that
                        // is not registered; catching it lets the fields below still be cleared.
                        ac.context.unregisterReceiver(ac.mqttReceiver);
                    } catch (IllegalArgumentException ignore) {
                    }
                }
                if (ac.networkReceiver != null) {
                    try {
                        ac.context.unregisterReceiver(ac.networkReceiver);
                    } catch (IllegalArgumentException ignore) {
                    }
                }
                // Cleared after both unregister attempts, whether or not they succeeded, so these
                // receivers are not unregistered again on a later logout.
                ac.mqttReceiver = null;
                ac.networkReceiver = null;
            }
        }
    }
}
