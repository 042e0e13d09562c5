/*
 * Builds a DeviceInfo snapshot of user, device, locale, network, advertising, experiment and
 * storage fields, and caches it on the collector so later calls return at once unless forced. All
 * work runs under the collector's lock, with nested class-wide locks on AdvertisingIdHelper for
 * the advertising id and on RequestIds for the request sequence. Values come from Preferences,
 * AppConfig, platform build constants, AndroidDeviceUtil and the injected data provider.
 * queryStartTime and collectedAt bracket each build, and osVersion stays cached on the collector
 * across builds.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.facebook.analyticslite.events.InstallationFunnelDataStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.testing.TestRun;

public final class DeviceInfoCollector {

    /**
     * Supplies the version and free-space values, which are read last in collect.
     */
    private final DiodeDataProvider dataSource;
    public long collectedAt;
    public DeviceInfo info;
    public long queryStartTime;
    public String osVersion = "";
    /**
     * Monitor held by collect for the whole build, so two concurrent calls fill info one after the
     * other rather than interleaving.
     */
    public final Object lock = new Object();

    public DeviceInfoCollector(DiodeDataProvider dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * With force false and info already present nothing is read again; force true rebuilds every
     * field.
     */
    public static void collect(DeviceInfoCollector collector, boolean force) {
        synchronized (collector.lock) {
            if (collector.info != null && !force) {
                return;
            }

            collector.queryStartTime = PerfLogger.elapsedMillis();
            // A fresh DeviceInfo replaces any earlier one, so a forced call drops all previous
            // values rather than merging into them.
            collector.info = new DeviceInfo();

            AdvertisingIdResult adResult;
            synchronized (AdvertisingIdHelper.class) {
                // The flag is stored before refresh runs, so the refresh is attempted only once
                // per stored preferences, even if it throws.
                if (!Preferences.hasFlag("get_ever_queried_advertising_info")) {
                    Preferences.putBoolean("get_ever_queried_advertising_info", true);
                    AdvertisingIdHelper.refresh();
                }

                // The id and limit setting are read from preferences, not from the refresh result;
                // an enabled ad limit maps to OPT_OUT.
                adResult = new AdvertisingIdResult(
                        Preferences.getString("advertising_id", ""),
                        Preferences.isAdLimitEnabled() ? Constants.OPT_OUT : Constants.OPT_IN);
            }

            DeviceInfo info = collector.info;
            // End-to-end and perf test runs with an SSO token use it in place of the real user id.
            if (TestRun.isEndToEndOrPerfTest() && TestRun.getSsoAccessToken() != null) {
                info.userId = TestRun.getSsoAccessToken();
            } else {
                // userId is left null when a non-zero current user id is stored and flag 1111 is
                // on; otherwise it comes from UserIdProvider.
                info.userId = Preferences.getLong("current_user_id", 0L) != 0L && FeatureFlags.getBooleanFlag(
                        1111,
                        false)
                        ? null
                        : UserIdProvider.getUserId();
            }

            info.memoryClassBytes = AndroidDeviceUtil.getMemoryClassBytes();
            // Only the low 8 bits are kept: a stored 300 becomes 44, and a stored 200 becomes the
            // signed byte -56.
            info.platformRequestInfo = (byte) ((byte) Preferences.getInt("platform_request_info", 0) & 255);

            String s = AppConfig.getString("sigid");
            byte sigId;
            // A missing, empty, non-numeric or out-of-range value gives -1; for example "12" gives
            // 12, but "200" throws in parseByte and gives -1.
            if (s != null && s.length() > 0) {
                try {
                    sigId = Byte.parseByte(s);
                } catch (NumberFormatException e) {
                    sigId = -1;
                }
            } else {
                sigId = -1;
            }
            info.sigId = sigId;

            info.appState = RequestIds.defaultState;
            String[] strings = Preferences.getStringArray("http_server_addresses");
            // Only the first stored address is sent; a missing or empty array gives "".
            info.httpServerAddress = strings != null && strings.length > 0 ? strings[0] : "";
            String buildTag = BuildTags.tag;
            info.buildTag = buildTag != null ? buildTag : "";
            String locale = AndroidDeviceUtil.getLocaleString();
            info.deviceLocale = locale != null ? locale : "";
            String userAgent = AndroidDeviceUtil.getUserAgentInfo();
            info.userAgent = userAgent != null ? userAgent : "";
            String model = Build.MODEL;
            info.deviceModel = model != null ? model : "";

            // Two-level JSON: each top-level value is read as a string and parsed again as an
            // object, giving a map of key to inner map.
            String fontExperimentJson = Preferences.getString("pref_key_new_font_experiment_data", null);
            HashMap fontData;
            if (fontExperimentJson == null) {
                fontData = new HashMap();
            } else {
                fontData = new HashMap();
                try {
                    JSONObject jSONObject = new JSONObject(fontExperimentJson);
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        HashMap hashMap = new HashMap();
                        JSONObject jSONObject2 = new JSONObject(jSONObject.getString(key));
                        Iterator<String> keys2 = jSONObject2.keys();
                        while (keys2.hasNext()) {
                            String innerKey = keys2.next();
                            hashMap.put(innerKey, jSONObject2.get(innerKey));
                        }
                        fontData.put(key, hashMap);
                    }
                } catch (JSONException unused) {
                    // Any parse error at any level discards entries already built, so the result
                    // is all or nothing.
                    fontData = new HashMap();
                }
            }
            info.fontExperimentData = fontData;

            info.fontExperimentHash = Preferences.getInt("pref_key_new_font_experiment_hash", 0);

            TimeZone timeZone = TimeZone.getDefault();
            String id = null;
            if (timeZone != null) {
                id = timeZone.getID();
            }
            info.timeZoneId = id != null ? id : "";

            short seq;
            synchronized (RequestIds.class) {
                // nextInt(Short.MAX_VALUE) yields 0 to 32766, which always fits in a short; the
                // value is also stored in RequestIds.seq under the class lock.
                seq = RequestIds.seq = (short) RequestIds.random.nextInt(Short.MAX_VALUE);
            }
            info.requestSeq = seq;

            // Only fetched while the sent flag is unset; afterwards, or on a null result, the
            // field is "".
            String fbmetaResult = Preferences.hasFlag("fbmeta_info_sent") ? null : InstallationFunnelDataStore.A00();
            if (fbmetaResult == null) {
                fbmetaResult = "";
            }
            info.fbmetaInfo = fbmetaResult;
            info.appVersion = ActivityResolver.getInstance().getPackageName();
            info.joinedPair = AndroidDeviceUtil.getJoinedPair();
            info.buildVersion = 209089651;
            info.sdkVersion = AndroidDeviceUtil.getSdkVersion();

            // Cached after the first non-empty read; if RELEASE is null or empty it is read again
            // on every build.
            if (collector.osVersion.equals("")) {
                String version = Build.VERSION.RELEASE;
                collector.osVersion = version != null ? version : "";
            }
            info.osRelease = collector.osVersion;

            Context context = AppContextHolder.getContext();
            // A connected network maps to MODERATE, otherwise APPEND.
            info.networkType =
                    new ConnectivityChecker(context).isConnected() ? FileModes.MODERATE : FileModes.APPEND;
            info.experimentBucket = FeatureFlags.provider.getBucket();

            Integer trackingStatus = adResult.trackingStatus;
            // A null tracking status falls back to MODERATE before the mapping.
            info.channel = ChannelMapper.map(trackingStatus != null ? trackingStatus : FileModes.MODERATE);

            String advertisingId = adResult.advertisingId;
            info.adId = advertisingId != null ? advertisingId : "";
            info.orcaVersion = collector.dataSource.getOrcaVersion();
            info.mliteVersion = collector.dataSource.getMliteVersion();
            info.dataFreeSpace = collector.dataSource.getDataFreeSpace();
            info.externalFreeSpace = collector.dataSource.getExternalFreeSpace();
            // Set last, so collectedAt minus queryStartTime is the duration of this build.
            collector.collectedAt = PerfLogger.elapsedMillis();
        }
    }
}
