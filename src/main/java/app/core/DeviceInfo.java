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
}
