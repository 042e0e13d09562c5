/*
 * Measures the app's storage, reports it grouped by the kind of volume each directory sits on, and
 * deletes cache and data files on request. Two recursive scanners walk directory trees down to
 * maxDepth levels and up to maxFolders subfolders per folder. scanFolderUsage feeds
 * getDeviceStorageMetadata through collectFolderUsage and folderUsagesByType. scanFolderStats
 * feeds getStorageReport through recordStorageLists, recordFolderStats and folderStatsByType. Both
 * report methods refill their per-type maps at the start of each call, so results never mix across
 * calls, and they share these instance maps without any locking. The clearing methods read the
 * same Context directories but do not touch the scan state.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Builds storage reports for the app's files, cache and data directories, grouped by the kind of
 * volume each one sits on. The scan results are cached by canonical path in folderUsageCache and
 * folderStatsCache. folderStatsCache is cleared at the start of each getStorageReport call.
 * Nothing in this class clears folderUsageCache, so a later metadata call reuses the sizes found
 * by an earlier one.
 */
public final class StorageReporter {

    /**
     * Receives every exception and log message from scanning and deleting, each tagged with a
     * short numeric code (380, 427, 501 or 329).
     */
    public final CacheStore errorReporter;

    /**
     * Supplies every directory this class measures or deletes: internal files, cache and data
     * directories, plus the external files and cache directories.
     */
    public final Context context;

    /**
     * Per-volume location summary built in getStorageReport: total and available bytes and one
     * entry per location. The stats pass then adds "size", "fixed" and "dynamic" to the same
     * objects before they go into the report.
     */
    public final Map storageReports = new HashMap<StorageType, AnalyticsParams>();

    /**
     * Written for a data type that has no recorded folders on a volume, in place of an empty
     * array.
     */
    public static final JsonValue EMPTY_VALUE = new NullJsonValue(null);

    /**
     * Cache subfolder names kept as a set; none of the shown methods read it.
     */
    public static final Set CACHE_DIR_NAMES = new HashSet(Arrays.asList(
        "video",
        "notification_images",
        "images",
        "ExoPlayerCacheDir"
    ));

    /**
     * Subfolders listed one by one in the "fixed" report view for each data type. For each name, a
     * child of that name is looked up under every recorded folder of the type.
     */
    public static final Map<StorageDataType, Set<String>> DEFAULT_DIRS_BY_TYPE = new HashMap<StorageDataType, Set<String>>() {{
        // Only CACHE names specific subfolders; each is reported with its own size even when the
        // folder does not exist.
        put(StorageDataType.CACHE, new HashSet<String>(Arrays.asList(CacheType.FONT.toString(),
                CacheType.VIDEO.toString(),
                CacheType.IMAGES.toString(),
                CacheType.VIDEO_EXO_PLAYER.toString(),
                CacheType.IMAGE_CACHE.toString())));
        // Empty set, so fixed DATA_FILES entries carry no subfolder breakdown.
        put(StorageDataType.DATA_FILES, new HashSet<String>());
        // Empty set, so fixed APPLICATION_INFO entries carry no subfolder breakdown.
        put(StorageDataType.APPLICATION_INFO, new HashSet<String>());
    }};

    // Depth to scan for cache size parameters calculation
    public int maxDepth;

    // Max subfolders per folder to scan for cache size parameters calculation
    public int maxFolders;

    // HELPER MAP FOR TEMPORARY HOLDING DATA
    private final Map<String, FolderUsage> folderUsageCache = new HashMap<String, FolderUsage>();
    /**
     * Keyed by canonical path. A directory that is reached again, at the top level or nested,
     * returns the same FolderStats object instead of being rescanned.
     */
    public final Map<String, FolderStats> folderStatsCache = new HashMap<String, FolderStats>();

    /**
     * Top-level FolderUsage results per storage type, rebuilt at the start of each
     * getDeviceStorageMetadata call.
     */
    public Map<StorageType, List<FolderUsage>> folderUsagesByType = new HashMap<StorageType, List<FolderUsage>>();
    /**
     * For each storage type, one list of top-level FolderStats per data type. recordFolderStats
     * only adds to lists that already exist.
     */
    public Map<StorageType, Map<StorageDataType, List<FolderStats>>> folderStatsByType = new HashMap<StorageType, Map<StorageDataType, List<FolderStats>>>();

    /**
     * Creates a fresh map with an empty list for every StorageType and StorageDataType pair.
     * recordFolderStats needs these lists to exist and the report loop reads them without null
     * checks.
     */
    private void initStorageTypeMaps() {
        folderStatsByType = new HashMap();
        for (StorageType type : StorageType.values()) {
            Map m = new HashMap<StorageDataType, List<FolderStats>>();

            for (StorageDataType dataType : StorageDataType.values()) {
                m.put(dataType, new ArrayList<FolderStats>());
            }

            folderStatsByType.put(type, m);
        }
    }

    /**
     * maxDepth and maxFolders bound both scanners; the per-type maps are ready as soon as the
     * object is built.
     */
    public StorageReporter(Context context, CacheStore errorReporter, int maxDepth, int maxFolders) {
        this.context = context;
        this.errorReporter = errorReporter;
        this.maxDepth = maxDepth;
        this.maxFolders = maxFolders;
        initStorageTypeMaps();
    }

    /**
     * Returns what Analytics.externalStorage.getAvailableBytes reports for the absolute path of
     * the app's data directory; isAppDataBelowLimit compares this value against its limit.
     */
    public static long getAppDataSize(Context context) {
        File file = new File(context.getApplicationInfo().dataDir);
        return Analytics.externalStorage.getAvailableBytes(file.getAbsolutePath());
    }

    /**
     * Adds up FileSizeUtil.getSize for every external cache directory and the internal cache
     * directory.
     */
    public static long getCacheSize(Context context) {
        long totalCacheSize = 0;
        List<File> externalCacheDirs = new ArrayList<File>();
        // Before KitKat only the primary external cache directory can be queried; it is null when
        // that storage is unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                externalCacheDirs.add(externalCacheDir);
            }
        }
        else {
            externalCacheDirs.addAll(toNonNullList(context.getExternalCacheDirs()));
        }
        // The internal cache directory is always counted, after the external ones.
        externalCacheDirs.add(context.getCacheDir());

        // A directory whose canonical path or size fails is logged and skipped, so the total then
        // covers only the directories that succeeded.
        for (File externalCacheDir : externalCacheDirs) {
            try {
                File file = externalCacheDir.getCanonicalFile();
                long size = FileSizeUtil.getSize(file);
                totalCacheSize += size;
            }
            catch (IOException e) {
                DebugLog.error("DataUsageUtil", e, "error trying to get cache total size");
            }
        }
        return totalCacheSize;
    }

    /**
     * Returns null for a missing or null folder. depth counts down per level: at 0, subdirectories
     * are no longer expanded but their full size is still added. IOException from canonicalizing
     * propagates to the caller.
     */
    private FolderStats scanFolderStats(File f, int depth, int maxFolders) throws IOException {
        if (f == null || !f.exists()) {
            return null;
        }

        // Cache lookups and the final store both use the canonical path, so two paths that resolve
        // to the same folder share one entry.
        String path = f.getCanonicalPath();
        FolderStats cached = folderStatsCache.get(path);
        if (cached != null) {
            return cached;
        }
        // Starts with zero size and zero counts; each child adds to them below.
        FolderStats stats = new FolderStats(f.getName(), path, 0, 0, 0, new ArrayList<FolderStats>());
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children whose canonical form differs from their absolute form, such as symbolic
                // links, are skipped entirely: they are neither counted nor sized.
                File canonicalFile = file.getCanonicalFile();
                if (!canonicalFile.equals(file.getAbsoluteFile())) {
                    continue;
                }

                if (file.isDirectory()) {
                    stats.folderCount++;

                    // The folder count is raised before this check, so with maxFolders 2 the first
                    // two subdirectories are expanded and the third (count 3) onward only adds its
                    // total size. A subfolder that is not expanded gets no entry in subFolders.
                    if (depth == 0 || stats.folderCount > maxFolders) {
                        FolderStats cachedStat = folderStatsCache.get(file.getCanonicalPath());
                        if (cachedStat != null) {
                            // A folder scanned earlier in this report contributes its recorded
                            // size without being walked again.
                            stats.size += cachedStat.size;
                            continue;
                        }

                        try {
                            long size = FileSizeUtil.getSize(file);
                            stats.size += size;
                        }
                        catch (IOException e) {
                            // On a sizing failure the subdirectory adds nothing to the total, and
                            // the loop continues.
                            errorReporter.reportException((short) 380, "error trying to report new storage data", e);
                        }
                        continue;
                    }

                    // Recursion passes depth - 1. A null result (the folder vanished) adds
                    // nothing.
                    FolderStats subStats = scanFolderStats(file, depth - 1, maxFolders);
                    if (subStats != null) {
                        stats.size += subStats.size;
                        if (stats.subFolders == null) {
                            stats.subFolders = new ArrayList<FolderStats>();
                        }
                        stats.subFolders.add(subStats);
                    }
                } else if (file.isFile()) {
                    stats.size += file.length();
                    stats.fileCount++;
                }
            }
        }

        // Cached only after the whole subtree has been summed, so cached sizes include every
        // nested file that was counted.
        folderStatsCache.put(path, stats);

        return stats;
    }

    /**
     * Works like scanFolderStats and also tracks how deep the expanded tree goes and the largest
     * subfolder count seen at any level. Both values are later reported as the scan parameters
     * used. It reports its own failures and returns null, caching nothing.
     */
    private FolderUsage scanFolderUsage(File f, int depth, int maxFolders) {
        if (f == null || !f.exists()) {
            return null;
        }
        try {
            String path = f.getCanonicalPath();
            FolderUsage cached = folderUsageCache.get(path);
            if (cached != null) {
                return cached;
            }

            FolderUsage result = new FolderUsage(f.getName(), path, new ArrayList<FolderUsage>());
            File[] files = f.listFiles();
            if (files == null) {
                files = new File[0];
            }

            // A plain file passed in directly is measured by its own length instead of by its
            // children.
            if (f.isFile() && files.length == 0) {
                result.size = f.length();
            }
            else {
                for (File file : files) {
                    // Skips null entries and children whose canonical and absolute forms differ,
                    // such as symbolic links.
                    if (file == null || !file.getCanonicalFile().equals(file.getAbsoluteFile())) {
                        continue;
                    }

                    if (file.isDirectory()) {
                        result.folderCount++;

                        // Same cut-off as scanFolderStats: once depth reaches 0, or the folder
                        // count passes maxFolders, a subdirectory only adds its total size.
                        if (depth == 0 || result.folderCount > maxFolders) {
                            if (folderUsageCache.containsKey(file.getCanonicalFile())) {
                                FolderUsage cachedUsage = folderUsageCache.get(file.getCanonicalPath());
                                if (cachedUsage != null) {
                                    result.size += cachedUsage.size;
                                }
                                continue;
                            }

                            // On failure the subdirectory adds nothing and is reported with code
                            // 380; the scan goes on.
                            try {
                                long size = FileSizeUtil.getSize(file);
                                result.size += size;
                            }
                            catch (IOException e) {
                                errorReporter.reportException((short) 380, "error trying to report new storage data", e);
                            }
                        }
                        else {
                            FolderUsage subUsage = scanFolderUsage(file, depth - 1, maxFolders);
                            if (subUsage != null) {
                                result.size += subUsage.size;
                                // A folder is one level deeper than its deepest expanded
                                // subfolder. If leaf folders stay at 0, a chain A/B/C gives A a
                                // depth of 2.
                                result.depth = Math.max(result.depth, subUsage.depth + 1);
                                if (result.subFolders == null) {
                                    result.subFolders = new ArrayList<FolderUsage>();
                                }
                                result.subFolders.add(subUsage);
                                // Carries the largest folder count found anywhere below up to this
                                // folder.
                                result.maxFolders = Math.max(result.maxFolders, subUsage.maxFolders);
                            }
                        }
                    } else if (file.isFile()) {
                        result.size += file.length();
                        result.fileCount++;
                    }
                }
            }
            // Includes this folder's own subfolder count, which counts every directory child,
            // including those that were only sized.
            result.maxFolders = Math.max(result.maxFolders, result.folderCount);
            // Never cleared by this class, so top-level and nested results from earlier metadata
            // calls are returned as-is later.
            folderUsageCache.put(path, result);

            return result;
        }
        catch (IOException e) {
            // A canonical path or security failure anywhere in this folder's loop discards the
            // whole folder and returns null.
            errorReporter.reportException((short) 501, "error trying to getCanonicalPath of file", e);
        }
        catch (SecurityException e) {
            errorReporter.reportException((short) 501, "error trying to getCanonicalPath of file", e);
        }
        return null;
    }

    /**
     * Returns null for a missing file, which callers treat as "skip". The platform volume checks
     * are only used on API 21 and on 23 or higher; API 22 and anything older get UNKNOWN.
     */
    private static StorageType getStorageType(CacheStore errorReporter, File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == 22) {
                return StorageType.UNKNOWN;
            }


            // Removable is checked first, so a volume that reports both removable and emulated
            // counts as REMOVABLE.
            if (Environment.isExternalStorageRemovable(file)) {
                return StorageType.REMOVABLE;
            }
            if (Environment.isExternalStorageEmulated(file)) {
                return StorageType.EMULATED;
            }
            return StorageType.INTERNAL;
        }

        catch (IllegalArgumentException e) {
            // The platform throws IllegalArgumentException for a path that is not on a known
            // external storage volume; such paths are classed as INTERNAL.
            return StorageType.INTERNAL;
        }
        catch (Throwable t) {
            // Any other failure is reported and yields UNKNOWN.
            errorReporter.reportException((short) 380, "error getting file storage type", t);
        }
        return StorageType.UNKNOWN;
    }

    /**
     * Builds the same directory list that getCacheSize sums: external cache directories first,
     * then the internal cache directory.
     */
    public static List getCacheDirs(Context context) {
        List externalCacheDirs;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            externalCacheDirs = new ArrayList<File>();
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                externalCacheDirs.add(externalCacheDir);
            }
        }
        else {
            externalCacheDirs = toNonNullList(context.getExternalCacheDirs());
        }
        // toNonNullList returns a growable ArrayList, so this add works on both branches.
        externalCacheDirs.add(context.getCacheDir());
        return externalCacheDirs;
    }

    /**
     * Copies the array in order and drops null slots; the platform leaves nulls in these arrays
     * for volumes that are not currently available. The array itself must not be null.
     */
    private static List toNonNullList(File[] input) {
        final int len = input.length;
        final List result = new ArrayList(len);
        File file;
        for (int i = 0; i < len; i++) {
            file = input[i];
            if (file != null) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Returns a map from StorageType to the files of that type, in input order.
     */
    private static Map groupByStorageType(CacheStore errorReporter, List files) {
        final Map result = new HashMap();

        // Before Lollipop every file goes under UNKNOWN, and the caller's own list is stored as
        // that entry rather than a copy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            result.put(StorageType.UNKNOWN, files);
            return result;
        }

        StorageType type;
        List typeFiles;
        for (Object obj : files) {
            File file = (File) obj;
            type = getStorageType(errorReporter, file);
            // A null type means the file does not exist, so that file is dropped from every group.
            if (type != null) {
                typeFiles = (List) result.get(type);
                if (typeFiles == null) {
                    typeFiles = new ArrayList();
                    result.put(type, typeFiles);
                }
                typeFiles.add(file);
            }
        }
        return result;
    }


    /**
     * Serializes a usage tree recursively, with each subfolder nested under sub_dirs by its name.
     */
    private AnalyticsParams folderUsageToJson(FolderUsage usage) {
        AnalyticsParams json = new AnalyticsParams();
        json.put("name", usage.name);
        json.put("size", usage.size);
        json.put("files_num", usage.fileCount);
        // Nested usages only carry a data type if they were also scanned as top-level directories
        // by collectFolderUsage; otherwise they fall back to DATA_FILES.
        StorageDataType dataType = usage.dataType;
        if (dataType == null) {
            dataType = StorageDataType.DATA_FILES;
        }
        json.put("dataType", dataType.toString());

        AnalyticsParams subDirs = new AnalyticsParams();
        List<FolderUsage> subFolders = usage.subFolders;
        if (subFolders == null) {
            subFolders = new ArrayList<FolderUsage>(0);
        }
        for (FolderUsage folder : subFolders) {
            subDirs.put(folder.name, folderUsageToJson(folder));
        }

        json.put("folders_num", usage.folderCount);
        json.put("sub_dirs", subDirs);

        return json;
    }


    /**
     * Scans external and internal app directories and returns one entry per storage type. Each
     * entry holds usage trees keyed by data type, the scan parameters reached, and free and total
     * space for the volume. It returns null if canonicalizing a directory fails.
     */
    public final AnalyticsParams getDeviceStorageMetadata() {
        AnalyticsParams result = null;

        try {
            // Every storage type gets an empty list, so collectFolderUsage can append without
            // creating lists.
            folderUsagesByType = new HashMap<StorageType, List<FolderUsage>>();

            for (StorageType type : StorageType.values()) {
                folderUsagesByType.put(type, new ArrayList<FolderUsage>());
            }


            // Before KitKat only the primary external files and cache directories exist, and each
            // is scanned only when the platform returns it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                File[] files;
                List dirs;
                files = new File[] { context.getExternalFilesDir(null)};
                File filesDir = files[0];
                if (filesDir != null) {
                    dirs = Arrays.asList(files);
                    collectFolderUsage(dirs, StorageDataType.DATA_FILES, null);
                }
                files = new File[] { context.getExternalCacheDir() };
                File cacheDir = files[0];
                if (cacheDir != null) {
                    dirs = Arrays.asList(files);
                    collectFolderUsage(dirs, StorageDataType.CACHE, null);
                }
            }
            else {
                collectFolderUsage(toNonNullList(context.getExternalCacheDirs()), StorageDataType.CACHE, null);
                collectFolderUsage(toNonNullList(context.getExternalFilesDirs(null)), StorageDataType.DATA_FILES, null);
            }

            // The three internal directories are forced to INTERNAL, bypassing volume detection.
            // They are added after the external ones, so on the same volume and data type they
            // come later in the lists.
            List applicationInfo = Arrays.asList(new File[] {
                new File(context.getApplicationInfo().dataDir).getCanonicalFile()});
            collectFolderUsage(applicationInfo, StorageDataType.APPLICATION_INFO, StorageType.INTERNAL);

            List cache = Arrays.asList(new File[] {
                context.getCacheDir().getCanonicalFile()});
            collectFolderUsage(cache, StorageDataType.CACHE, StorageType.INTERNAL);

            List dataFiles = Arrays.asList(new File[] {
                    context.getFilesDir().getCanonicalFile()});
            collectFolderUsage(dataFiles, StorageDataType.DATA_FILES, StorageType.INTERNAL);

            result = new AnalyticsParams();

            FolderUsage sum;
            // Storage types with no usable usage are left out of the result entirely.
            for (StorageType type : StorageType.values()) {
                List usages = folderUsagesByType.get(type);
                if (usages == null) {
                    usages = new ArrayList(0);
                }
                int maxFolders = 0;
                int maxDepth = 0;
                AnalyticsParams usagesParams = new AnalyticsParams();
                // sum ends up as the last valid usage in the list; its path picks the volume whose
                // space figures and parent path are reported.
                sum = null;
                for (Object obj2 : usages) {
                    FolderUsage usage = (FolderUsage) obj2;
                    if (usage == null || usage.path == null) {
                        continue;
                    }
                    AnalyticsParams item = folderUsageToJson(usage);
                    StorageDataType dataType = usage.dataType;
                    if (dataType == null) {
                        dataType = StorageDataType.DATA_FILES;
                    }
                    // Entries are keyed by data type, so a second usage of the same data type on
                    // this volume is written under the same key as the first.
                    usagesParams.put(dataType.toString(), item);

                    maxFolders = Math.max(maxFolders, usage.maxFolders);
                    maxDepth = Math.max(maxDepth, usage.depth);
                    sum = usage;
                }

                if (sum != null && sum.path != null) {
                    File sumPath = new File(sum.path);
                    if (sumPath.exists()) {
                        // KeyValue holds available bytes as key and total bytes as value, so
                        // totalSize receives the total and freeSpace receives the available bytes.
                        KeyValue freeTotalSpace = new KeyValue(Long.toString(Analytics.externalStorage.getAvailableBytes(sumPath.getCanonicalPath())),
                                Long.toString(sumPath.getTotalSpace()));
                        usagesParams.put("totalSize", freeTotalSpace.value);
                        usagesParams.put("freeSpace", freeTotalSpace.key);
                        usagesParams.put("max_folders_parameter", maxFolders);
                        usagesParams.put("depth_parameter", maxDepth);
                        // The reported path is the parent of the chosen directory, not the
                        // directory itself.
                        usagesParams.put("path", new File(sum.path).getParent());
                        result.put(type.toString(), usagesParams);
                    }
                }
            }

            return result;
        }
        catch (IOException e) {
            // A canonical path failure anywhere abandons the whole result.
            errorReporter.reportException((short) 380, "error trying to report device storage metadata", e);
            return null;
        }
    }

    /**
     * Scans each non-null directory and files the result under defaultStorageType when one is
     * given, otherwise under the directory's detected type.
     */
    private void collectFolderUsage(List dirs, StorageDataType dataType, StorageType defaultStorageType) {
        File dir;
        StorageType type;
        List usages;
        for (Iterator iterator = dirs.iterator(); iterator.hasNext(); ) {
            dir = (File) iterator.next();
            if (dir == null) {
                continue;
            }
            // Wraps the single scan result in a one-element list; a null result (missing or failed
            // folder) is skipped below.
            usages = Arrays.asList(new FolderUsage[] {
                this.scanFolderUsage(dir, this.maxDepth, this.maxFolders)
            });
            if (usages == null) {
                usages = new ArrayList(0);
            }
            for (Object obj3 : usages) {
                FolderUsage usage = (FolderUsage) obj3;
                if (usage == null) {
                    continue;
                }
                if (defaultStorageType != null) {
                    type = defaultStorageType;
                } else {
                    type = getStorageType(errorReporter, dir);
                }
                // The usage object may be the shared cached one, so a directory collected twice
                // keeps the data type of the later call.
                usage.dataType = dataType;

                // A null type (directory missing) finds no list, so that usage is dropped.
                if (folderUsagesByType.containsKey(type)) {
                    folderUsagesByType.get(type).add(usage);
                }
            }
        }
    }

    /**
     * Adds each direct child's size to the IMAGES, VIDEO or OTHER total chosen by the child's
     * name. The map must already hold a Long for all three keys, or unboxing a missing value
     * throws NullPointerException.
     */
    public static void sumFileSizesByType(File dir, Map sumsByType) throws IOException {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        File file;
        long size;
        String fileName;
        CacheType type;
        for (int i = 0, len = files.length; i < len; i++) {
            file = files[i];
            size = FileSizeUtil.getSize(file);
            fileName = file.getName();
            // For example, a child named like CacheType.VIDEO_EXO_PLAYER adds to VIDEO, and any
            // unmatched name adds to OTHER.
            if (CacheType.IMAGES.toString().equals(fileName) || CacheType.IMAGE_CACHE.toString().equals(fileName)) {
                type = CacheType.IMAGES;
            }
            else if (CacheType.VIDEO.toString().equals(fileName) || CacheType.VIDEO_EXO_PLAYER.toString().equals(fileName)) {
                type = CacheType.VIDEO;
            }
            else {
                type = CacheType.OTHER;
            }
            // An IOException from getSize stops the loop; sizes already added stay in the map.
            sumsByType.put(type, ((Long) sumsByType.get(type)) + size);
        }
    }

    /**
     * Picks the storage type in this order: overrideType if given; otherwise the detected type;
     * otherwise defaultType when detection gives null or UNKNOWN. The directory is then scanned
     * and recorded under that type and dataType.
     */
    private void recordFolderStats(File dir, StorageDataType dataType, StorageType overrideType, StorageType defaultType) throws IOException {
        if (dir == null) {
            return;
        }

        StorageType type = overrideType;
        if (type == null) {
            type = StorageReporter.getStorageType(errorReporter, dir);
            if (defaultType != null && (type == null || type == StorageType.UNKNOWN)) {
                type = defaultType;
            }
        }

        // If no type could be settled (null), no list exists and the directory is not recorded.
        if (folderStatsByType.get(type) != null && folderStatsByType.get(type).get(dataType) != null) {
            FolderStats stats = scanFolderStats(dir, maxDepth, maxFolders);
            if (stats != null) {
                folderStatsByType.get(type).get(dataType).add(stats);
            }
        }
    }

    private void recordStorageLists(List filesList, StorageDataType dataType) throws IOException {
        // Groups the directories by volume type, then records each one with its group's type as an
        // override, so it is not detected again.
        Map filesByType = groupByStorageType(errorReporter, filesList);

        for (StorageType type : StorageType.values()) {
            List dirs = (List) filesByType.get(type);
            if (dirs == null) {
                continue;
            }
            for (Object obj : dirs) {
                // Canonicalized so the stats cache and later path lookups use the resolved
                // location.
                File dir = ((File) obj).getCanonicalFile();

                recordFolderStats(dir, dataType, type, null);
            }
        }
    }

    /**
     * Builds the per-volume storage report: location totals, a "fixed" view with a set list of
     * subfolders, and a "dynamic" view with the scanned tree. Returns null below KitKat or on any
     * failure.
     */
    public final AnalyticsParams getStorageReport() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                // Clears lists and cached stats from any earlier report so this one starts from an
                // empty state.
                initStorageTypeMaps();
                folderStatsCache.clear();

                if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                    Map externalFilesByType = groupByStorageType(errorReporter, toNonNullList(context.getExternalFilesDirs(null)));
                    StorageType deviceInternal = StorageType.INTERNAL;
                    // The device data directory gets the type detected for it; UNKNOWN is turned
                    // into INTERNAL, so the data directory usually lands in the INTERNAL group.
                    StorageType defaultInternalType = StorageReporter.getStorageType(errorReporter, Environment.getDataDirectory());
                    if (defaultInternalType == StorageType.UNKNOWN) {
                        defaultInternalType = deviceInternal;
                    }

                    // A null type means the data directory was not found, and it is then left out
                    // of the location totals.
                    if (defaultInternalType != null) {
                        List internalList = (List) externalFilesByType.get(defaultInternalType);
                        if (internalList == null) {
                            internalList = new ArrayList();
                            externalFilesByType.put(defaultInternalType, internalList);
                        }
                        // The data directory joins the external files directories of its group, so
                        // its volume's space counts toward that type's totals.
                        internalList.add(Environment.getDataDirectory());
                    }

                    // Every storage type gets an entry, even with no locations: zero totals, zero
                    // locations and an empty array. The report loop below depends on this.
                    for (StorageType type : StorageType.values()) {
                        AnalyticsParams typeParams = new AnalyticsParams();
                        JsonArray locationsJson = new JsonArray();
                        long totalSum = 0;
                        long freeSum = 0;
                        List locations = (List) externalFilesByType.get(type);
                        if (locations != null && !locations.isEmpty()) {
                            for (Object obj : locations) {
                                File location = (File) obj;
                                if (location == null) {
                                    continue;
                                }

                                AnalyticsParams params = new AnalyticsParams();
                                String path = location.getCanonicalPath();
                                Long total = location.getTotalSpace();
                                Long free = Analytics.externalStorage.getAvailableBytes(path);

                                params.put("path", path);
                                params.put("total", total);
                                params.put("available", free);

                                locationsJson.add(params);
                                totalSum += total;
                                freeSum += free;
                            }
                        }
                        typeParams.put("total", totalSum);
                        typeParams.put("available", freeSum);
                        typeParams.put("number_of_locations", locations == null ? 0 : locations.size());
                        typeParams.put("all_storage_locations", locationsJson);
                        storageReports.put(type, typeParams);
                    }
                }

                File dir;

                // External directories are recorded under their grouped type. The three internal
                // ones below only fall back to INTERNAL when detection is inconclusive.
                recordStorageLists(toNonNullList(context.getExternalFilesDirs(null)), StorageDataType.DATA_FILES);
                recordStorageLists(toNonNullList(context.getExternalCacheDirs()), StorageDataType.CACHE);

                File appFilesDir = context.getFilesDir().getCanonicalFile();
                StorageDataType dataType = StorageDataType.DATA_FILES;
                StorageType type = StorageType.INTERNAL;
                StorageType overrideType = null;
                recordFolderStats(appFilesDir, dataType, overrideType, type);

                dir = context.getCacheDir().getCanonicalFile();
                dataType = StorageDataType.CACHE;
                overrideType = null;
                type = StorageType.INTERNAL;
                recordFolderStats(dir, dataType, overrideType, type);

                dir = new File(context.getApplicationInfo().dataDir).getCanonicalFile();
                dataType = StorageDataType.APPLICATION_INFO;
                overrideType = null;
                type = StorageType.INTERNAL;
                recordFolderStats(dir, dataType, overrideType, type);

                // From here on only the recorded stats are read; each storage type's location
                // summary is extended in place.
                AnalyticsParams report = new AnalyticsParams();

                for (StorageType storageType : StorageType.values()) {
                    AnalyticsParams typeParams = (AnalyticsParams) storageReports.get(storageType);
                    Map sumsByType = folderStatsByType.get(storageType);
                    long totalSizeFixed = 0;
                    // Safe to read without null checks because initStorageTypeMaps created every
                    // list.
                    List applicationStatsFiles = (List) sumsByType.get(StorageDataType.APPLICATION_INFO);
                    // When the app's data directory was recorded on this volume, the fixed size
                    // counts only that entry, because the files and cache directories sit inside
                    // it.
                    boolean isAppFilesKnown = !applicationStatsFiles.isEmpty();
                    // The inline comment gives 0 as fixed and 1 as dynamic; only the dynamic view
                    // records the scan parameters.
                    for (Integer logType : LogEventType.getLogTypes(2)) { // 0 - fixed, 1 - dynamic
                        AnalyticsParams statsTypeJson = new AnalyticsParams();

                        if (logType == LogEventType.DYNAMIC) {
                            statsTypeJson.put("depth_parameter", maxDepth);
                            statsTypeJson.put("max_folders_parameter", maxFolders);
                        }

                        for (StorageDataType type2 : StorageDataType.values()) {
                            JsonValue dataTypeJson = EMPTY_VALUE;
                            List foldersDirs = (List) sumsByType.get(type2);
                            if (foldersDirs != null && !foldersDirs.isEmpty()) {
                                JsonArray allFolders = new JsonArray();
                                dataTypeJson = allFolders;

                                for (Object obj3 : foldersDirs) {
                                    FolderStats statsTemp = (FolderStats) obj3;

                                    // Example: internal data directory 500 bytes, files 200 and
                                    // cache 100 gives a fixed size of 500. A removable volume with
                                    // no app data entry and files 30 plus cache 10 gives 40.
                                    if (LogEventType.FIXED == logType &&
                                        (!isAppFilesKnown || type2 == StorageDataType.APPLICATION_INFO)) {
                                        totalSizeFixed += statsTemp.size;
                                    }

                                    AnalyticsParams folder = null;
                                    if (statsTemp != null) {
                                        // Dynamic view: the scanned tree as recorded, serialized
                                        // with toParams(false).
                                        if (logType == 1) {
                                            folder = statsTemp.toParams(false);
                                        } else if (logType == 0) {
                                            // Fixed view: a copy of the folder whose subfolders
                                            // are replaced by one entry per name in
                                            // DEFAULT_DIRS_BY_TYPE for this data type.
                                            FolderStats stats = new FolderStats(statsTemp.name, statsTemp.path, statsTemp.size, statsTemp.folderCount, statsTemp.fileCount, statsTemp.subFolders);
                                            stats.subFolders = new ArrayList<FolderStats>();
                                            // Missing default folders still get an entry, named
                                            // after the expected folder and with a null path.
                                            for (Object dirName : (Set) DEFAULT_DIRS_BY_TYPE.get(type2)) {
                                                File defaultDir = new File(stats.path, (String) dirName);
                                                FolderStats statsFixed = null;
                                                if (defaultDir.exists() && defaultDir.isDirectory()) {
                                                    statsFixed = folderStatsCache.get(defaultDir.getCanonicalPath());
                                                    if (statsFixed == null) {
                                                        statsFixed = new FolderStats((String) dirName, null, 0L, 0, 0, new ArrayList<FolderStats>());
                                                    }
                                                } else {
                                                    statsFixed = new FolderStats((String) dirName, null, 0L, 0, 0, new ArrayList<FolderStats>());
                                                }

                                                if (statsFixed != null) {
                                                    // Size is measured again directly. When the entry
                                                    // came from folderStatsCache, the cached object
                                                    // itself gets this size.
                                                    statsFixed.size = FileSizeUtil.getSize(defaultDir);
                                                    if (stats.subFolders == null) {
                                                        stats.subFolders = new ArrayList<FolderStats>();
                                                    }

                                                    stats.subFolders.add(statsFixed);
                                                }
                                            }

                                            folder = stats.toParams(true);
                                        }
                                    }

                                    allFolders.add(folder);
                                }
                            }

                            // EMPTY_VALUE is written when this volume has no recorded folders of
                            // this data type.
                            statsTypeJson.put(type2.toString(), dataTypeJson);
                        }

                        // Written on every pass, but only the fixed pass adds to the total, so the
                        // last write holds the fixed sum.
                        typeParams.put("size", totalSizeFixed);
                        // 1 - logType is non-zero for 0, so logType 0 is stored under "fixed" and
                        // 1 under "dynamic".
                        typeParams.put(1 - logType != 0 ? "fixed" : "dynamic", statsTypeJson);
                    }

                    report.put(storageType.toString(), typeParams);
                }
                return report;
            }
            // Below KitKat no scanning happens and no state is reset.
            return null;
        }
        catch (IOException e) {
            // Both failure kinds are reported with code 380 and the whole report is dropped.
            errorReporter.reportException((short) 380, "error trying to report new storage data", e);

        } catch (Exception e) {
            errorReporter.reportException((short) 380, "Unknown error while reporting storage data", e);
        }
        return null;
    }


    /**
     * Reports only when the file exists and FileDeleter.delete returns false; a missing file is
     * ignored silently.
     */
    public static void deleteFile(CacheStore errorReporter, File file) {
        if (file.exists() && !FileDeleter.delete(file)) {
            errorReporter.reportLogMessage((short) 3, (short) 329, "Failed to delete cache=" + file.getPath());
        }
    }

    /**
     * Deletes direct children of every external and internal cache directory. A child goes if
     * clearAll is set or its name is in types. If types contains OTHER, every child except the
     * image and video folders goes too. types may be null only when clearAll is true.
     */
    public final void clearCacheFiles(List types, boolean clearAll) {
        List cacheDirs;
        File[] files;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            cacheDirs = new ArrayList<File>();
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cacheDirs.add(externalCacheDir);
            }
        }
        else {
            cacheDirs = toNonNullList(context.getExternalCacheDirs());
        }
        // The internal cache directory is added after the external ones, as in getCacheDirs.
        cacheDirs.add(context.getCacheDir());

        for (Object obj : cacheDirs) {
            File folder = (File) obj;
            files = folder.listFiles();
            if (files == null) {
                files = new File[0];
            }
            for (File dir : files) {
                boolean delete = false;
                // clearAll short-circuits the name check. A name listed in types is deleted even
                // when it is an image or video folder.
                if (clearAll || types.contains(dir.getName())) {
                    delete = true;

                } else if (types.contains(CacheType.OTHER.toString())) {
                    // OTHER covers everything that is not an image or video folder
                    final String name = dir.getName();
                    // Example: with types holding only OTHER, a child named like CacheType.IMAGES
                    // stays and any other child is deleted.
                    if (CacheType.IMAGE_CACHE.toString().equals(name)
                            || CacheType.IMAGES.toString().equals(name)
                            || CacheType.VIDEO.toString().equals(name)
                            || CacheType.VIDEO_EXO_PLAYER.toString().equals(name)) {
                        delete = false;

                    } else {
                        delete = true;
                    }
                }

                if (delete) {
                    deleteFile(errorReporter, dir);
                }
            }
        }
    }

    /**
     * Deletes files older than the TTL that sit two levels down: under a child of a folderPaths
     * entry whose name is in folderNames. Only those files are removed, never the named folders
     * themselves.
     */
    public final void clearOldFilesInFolders(List folderNames, Integer _maxTtlMinutes, List folderPaths) {
        // A null or negative TTL returns before the timestamp is written and before anything is
        // deleted.
        if (_maxTtlMinutes == null || !(_maxTtlMinutes >= 0)) {
             return;
        }

        int maxTtlMinutes = _maxTtlMinutes;

        // Records when the cleanup ran, before any folder is scanned, even if folderPaths is
        // empty.
        Preferences.putLong("resources_storage_clear_cache_on_background_last_occur", System.currentTimeMillis());

        // Each element must be a File; elements that are not directories list as empty and are
        // skipped.
        for (Object obj : folderPaths) {

            File[] dirs = ((File) obj).listFiles();
            if (dirs == null) {
                dirs = new File[0];
            }
            for (File dir : dirs) {
                if (!folderNames.contains(dir.getName())) {
                    continue;
                }
                File[] files = dir.listFiles();
                if (files == null) {
                    files = new File[0];
                }
                for (File file : files) {

                    long modified;
                    try {
                        modified = file.lastModified();
                    }
                    catch (SecurityException e) {
                        errorReporter.reportException((short) 427, "error trying to get lastModified file", e);
                        modified = -1;
                    }

                    // Only a failed read (set to -1) is skipped. A lastModified of 0 passes and
                    // counts as outdated for any TTL that is shorter than the current time.
                    if (modified < 0) {
                        continue;
                    }

                    // Example: a 60-minute TTL is 3,600,000 ms, so a file last changed two hours
                    // ago fails the check and is deleted. With a TTL of 0, any file changed before
                    // now is deleted.
                    long ttlMillis = TimeUnit.MINUTES.toMillis(maxTtlMinutes);
                    boolean isOutdated = System.currentTimeMillis() - ttlMillis > modified;
                    if (isOutdated) {
                        deleteFile(errorReporter, file);
                    }
                }
            }
        }
    }


    /**
     * Empties the app's data and external files directories by deleting the children of each
     * collected entry, not the entries themselves. It then clears every cache directory in full.
     */
    public final void clearAppFiles() {
        List files = new ArrayList();

        File appDir = new File(context.getApplicationInfo().dataDir);
        if (appDir.isDirectory() && appDir.listFiles() != null) {
            files.addAll(toNonNullList(appDir.listFiles()));
            // Removes the entry equal to the internal cache directory, leaving the cache to the
            // final clearCacheFiles call.
            files.remove(context.getCacheDir());
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                files.add(externalFilesDir);
            }
        }
        else {
            files.addAll(toNonNullList(context.getExternalFilesDirs(null)));
        }

        // Entries that are plain files list as empty, so nothing beneath them is deleted and they
        // themselves stay.
        for (Object f : files) {
            File file = (File) f;
            File[] subFiles = file.listFiles();
            if (subFiles == null) {
                subFiles = new File[0];
            }
            for (Object subFile : toNonNullList(subFiles)) {
                deleteFile(errorReporter, (File) subFile);
            }
        }

        // clearAll is true, so the empty type list is never consulted.
        clearCacheFiles(new ArrayList(), true);
    }

    /**
     * The limit comes from feature flag 799. A size equal to the limit counts as below it.
     */
    public static boolean isAppDataBelowLimit(Context context) {
        long limit = FeatureFlags.getLongOrDefault(799, 0L);
        // A zero limit (the default when the flag is unset) always returns false.
        if (limit == 0) {
            return false;
        }

        long dataSize = StorageReporter.getAppDataSize(context);
        boolean isBelowLimit = dataSize <= limit;

        return isBelowLimit;
    }
}
