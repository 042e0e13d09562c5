/*
 * Reads test-run switches from Java system properties or device system properties and caches each
 * boolean answer in a volatile field, where null means the property has not been read yet. The is…
 * methods fill those caches lazily on first call, and several share fields: isPerfTest and
 * isProdEndToEndTest both use prodPerfTest, and isEndToEndTest and isEndToEndOrPerfTest both use
 * endToEndTest. The combined flag is cached separately, so once set it no longer tracks its parts.
 * Creating the instance, which happens when the class is initialised, calls
 * AppContextHolder.init().
 */
package ultra.lite.mod.testing;

import app.core.AccessToken;
import app.core.AppContextHolder;
import app.core.ImageLoadState;
import app.core.ImageLoadTracker;
import app.core.Logger2;
import app.core.SystemPropertyReader;

public class TestRun
{

    /**
     * Filled by whichever of isEndToEndTest or isEndToEndOrPerfTest runs first.
     */
    public static volatile Boolean endToEndTest;
    public static final TestRun instance = new TestRun();
    /**
     * Refers to the same object as instance.
     */
    public static final TestRun INSTANCE = instance;
    public static volatile boolean tracingEnabled;
    /** Whether test runs keep no screens in the screen cache (read once, by ScreenImageCache). */
    public static volatile Boolean killScreenCache;
    public static volatile Integer integerFlagOne;
    public static volatile Integer integerFlagTwo;
    private static volatile Boolean localhost;
    public static volatile Boolean perfTest;
    public static volatile String stringFlagOne;
    public static volatile String stringFlagTwo;
    public static volatile Boolean booleanFlagFive;
    /**
     * Once set it is never recomputed, even if endToEndTest or perfTest are changed later.
     */
    private static volatile Boolean endToEndOrPerf;
    public static volatile Boolean prodEndToEndTest;
    public static volatile Boolean prodPerfTest;

    public TestRun()
    {
        AppContextHolder.init();
    }

    /**
     * Returns 0 both when the property is absent and when it does not parse as a long. In the
     * second case it also logs the bad value, so "abc" is logged and gives 0.
     */
    public static long getTestUserId()
    {
        String s = getProperty("facebook.lite.testUser");
        if (s != null)
        {
            try
            {
                return Long.parseLong(s);
            }
            catch (NumberFormatException numberformatexception)
            {
                Logger2.logError("TestRun", numberformatexception, "Failed to parse test user id: " + s);
            }
        }
        return 0L;
    }

    /**
     * Returns null when no token property exists. Otherwise the user id text comes from
     * getTestUserId, so it is "0" when no valid test user is set.
     */
    public static final AccessToken getSsoAccessToken()
    {
        String s = getProperty("facebook.lite.SsoAccessToken");
        if (s == null)
        {
            return null;
        } else
        {
            return new AccessToken(Long.toString(getTestUserId()), s, (byte)1);
        }
    }

    /**
     * Parsing is decimal only, so "12" gives 12, while " 12" or "0x10" fall back to defaultValue.
     */
    public static Integer getIntegerProperty(String key, Integer defaultValue)
    {
        String value = getProperty(key);
        Integer parsed = null;
        try
        {
            parsed = Integer.parseInt(value);
        }
        catch (NullPointerException | NumberFormatException e)
        {
            // Missing or malformed values fall back to the default.
        }
        if (parsed != null)
        {
            return parsed;
        } else
        {
            return defaultValue;
        }
    }

    // Looks the key up in Java system properties, then in the device's system properties,
    // each time first as given and then with the "fb.e2e." prefix.
    public static String getProperty(String s)
    {
        String property = System.getProperty(s);
        // Each step returns its value only when it is non-empty; otherwise the lookup moves on to
        // the next source.
        if (property != null && !property.equals(""))
        {
            return property;
        }
        String prefixedProperty = System.getProperty((new StringBuilder("fb.e2e.")).append(s).toString());
        if (prefixedProperty != null && !prefixedProperty.equals(""))
        {
            return prefixedProperty;
        }
        String deviceProperty = SystemPropertyReader.getStringProperty(s);
        if (deviceProperty != null && !deviceProperty.equals(""))
        {
            return deviceProperty;
        }
        // The last lookup runs only if the prefixed key is at most 31 characters.
        // "fb.e2e.facebook.lite.PerfTest" is 29 characters and gets checked, while
        // "fb.e2e.facebook.lite.ProdPerfTest" is 33 characters, so that call returns null here.
        if ((new StringBuilder("fb.e2e.")).append(s).toString().length() > 31)
        {
            return null;
        }
        String prefixedDeviceProperty = SystemPropertyReader.getStringProperty((new StringBuilder("fb.e2e.")).append(s).toString());
        if (prefixedDeviceProperty != null && !prefixedDeviceProperty.equals(""))
        {
            return prefixedDeviceProperty;
        } else
        {
            return null;
        }
    }

    /**
     * True when PerfTest or ProdPerfTest is set. If PerfTest is true, ProdPerfTest is not read, so
     * its cache can stay null until another caller fills it.
     */
    public static boolean isPerfTest()
    {
        if (perfTest == null)
        {
            perfTest = getBooleanProperty("facebook.lite.PerfTest");
        }
        if (perfTest)
        {
            return true;
        }
        if (prodPerfTest == null)
        {
            prodPerfTest = getBooleanProperty("facebook.lite.ProdPerfTest");
        }
        return prodPerfTest;
    }

    /**
     * True when ProdEndToEndTest or ProdPerfTest is set. It shares the prodPerfTest cache with
     * isPerfTest.
     */
    public static boolean isProdEndToEndTest()
    {
        if (prodEndToEndTest == null)
        {
            prodEndToEndTest = getBooleanProperty("facebook.lite.ProdEndToEndTest");
        }
        if (prodEndToEndTest)
        {
            return true;
        }
        if (prodPerfTest == null)
        {
            prodPerfTest = getBooleanProperty("facebook.lite.ProdPerfTest");
        }
        return prodPerfTest;
    }

    /**
     * For example, with EndToEndTest false, PerfTest false and ProdPerfTest true, this returns
     * true and caches that answer for later calls.
     */
    public static boolean isEndToEndOrPerfTest()
    {
        boolean flag;
        if (endToEndOrPerf == null)
        {
            if (endToEndTest == null)
            {
                endToEndTest = getBooleanProperty("facebook.lite.EndToEndTest");
            }
            if (endToEndTest)
            {
                flag = true;
            } else
            {
                flag = isPerfTest();
            }
            endToEndOrPerf = Boolean.valueOf(flag);
        }
        return endToEndOrPerf.booleanValue();
    }

    public static final boolean isEndToEndTest()
    {
        if (endToEndTest == null)
        {
            endToEndTest = getBooleanProperty("facebook.lite.EndToEndTest");
        }
        return endToEndTest.booleanValue();
    }

    public static final boolean isLocalhost()
    {
        if (localhost == null)
        {
            localhost = getBooleanProperty("facebook.lite.Localhost");
        }
        return localhost.booleanValue();
    }

    /**
     * Only "true", in any letter case, yields true, so values such as "1" or "yes" read as false.
     */
    public static boolean getBooleanProperty(String s)
    {
        s = getProperty(s);
        if (s == null)
        {
            return false;
        } else
        {
            return Boolean.parseBoolean(s);
        }
    }

    /**
     * Returns false while any image load is pending. Otherwise it returns true only once the last
     * finish time is older than the current time minus the fixed nanosecond interval.
     */
    public static boolean isAllImagesFinishedLoading()
    {
        ImageLoadState imageloadstate = ImageLoadTracker.instance;
        if (!imageloadstate.pending.isEmpty())
        {
            return false;
        }
        return imageloadstate.lastFinishedNanos < System.nanoTime() - 0x17d78400L;
    }

    /**
     * True when any of the four lookups in getProperty finds a non-empty value.
     */
    public static boolean isPropertySet(String s)
    {
        return getProperty(s) != null;
    }

    public static void enableTracing()
    {
        tracingEnabled = true;
    }

    /**
     * Returns the same cached answer as isEndToEndOrPerfTest.
     */
    public static boolean isActive()
    {
        return isEndToEndOrPerfTest();
    }
}
