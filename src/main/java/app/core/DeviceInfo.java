/*
 * Plain mutable record with no behavior: collectors fill its public fields and the request builder
 * reads them directly. Any field left unset keeps its Java default (0, false or null), apart from
 * the few that are set from android.os.Build or a literal when the object is made.
 */
package app.core;

import java.util.HashMap;

/**
 * The device, app and network fields DeviceInfoCollector gathers for the login request.
 */
public final class DeviceInfo {
    public AccessToken userId;
    public long memoryClassBytes;
    public byte platformRequestInfo;
    public byte sigId;
    /**
     * Boxed, so it can stay null, unlike the primitive fields that default to 0; readers must tell
     * "not set" apart from zero.
     */
    public Integer appState;
    public String httpServerAddress;
    public String buildTag;
    public String deviceLocale;
    public String userAgent;
    public String deviceModel;
    public HashMap fontExperimentData;
    public int fontExperimentHash;
    public String timeZoneId;
    public short requestSeq;
    public String fbmetaInfo;
    public String appVersion;
    public String joinedPair;
    public int buildVersion;
    public int sdkVersion;
    public String osRelease;
    public Integer networkType;
    public int experimentBucket;
    public byte channel;
    public String adId;
    public String orcaVersion;
    public String mliteVersion;
    public short dataFreeSpace;
    public short externalFreeSpace;

    // The login message's fields (GatewayConnection.buildLoginMessage writes them in its order).
    public short width;
    public short height;
    public long freeMemory;
    public long tscValue;
    public byte compatibilityModel;
    /**
     * Read from the running system when the instance is constructed, not at send time.
     */
    public int osVersion = android.os.Build.VERSION.SDK_INT;
    public long timestampMillis;
    public byte[] reboundBuffer;
    public byte extraFlags;
    public String carrier;
    public byte version;
    public boolean hasPushToken;
    public String clientName;
    public String clientVersion;
    public String clientSignature;
    public String[] capabilities;
    public long capabilityFlags;
    public short appVersionCode;
    public int launchMillis;
    /**
     * Like deviceName and osBuild below, copied from android.os.Build once per instance.
     */
    public String deviceBrand = android.os.Build.BRAND;
    public String deviceName = android.os.Build.DEVICE;
    public short densityDpi;
    /**
     * Final and created empty per instance: callers fill the nested maps but cannot replace the
     * outer one.
     */
    public final HashMap<String, HashMap<String, Object>> gatingMap = new HashMap<>();
    public int deviceRank;
    public java.util.Map<Byte, String> fontMap;
    public int requestId;
    public byte flags;
    public String buildId;
    public short fontScale;
    public String ipAddress;
    public String appName;
    public String buildTagSuffix;
    public String connectionType;
    /**
     * A fixed literal, never read from the device.
     */
    public String osName = "Android";
    public short widthDp;
    public short heightDp;
    public int deviceClass;
    public float batteryLevel;
    public boolean charging;
    public String osBuild = android.os.Build.DISPLAY;
    public int sessionCounter;
    public int numPendingRequests;
    public Integer loggingKeyType;
    public int batchId;
    public int sequenceId;
    public boolean browserExperimentEnabled;
    public byte[] experimentsBytes;
}
