package app.core;

import java.util.List;

/**
 * A scanned folder of the storage report: its size, folder and file counts and scanned
 * sub-folders.
 */
public final class FolderStats {
    public final String name;
    public final String path;
    public long size;
    public int folderCount;
    public int fileCount;
    public List<FolderStats> subFolders;

    public FolderStats(String name, String path, long size, int folderCount, int fileCount, List<FolderStats> subFolders) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.folderCount = folderCount;
        this.fileCount = fileCount;
        this.subFolders = subFolders;
    }

    /**
     * The folder as report params, sub-folders keyed by name. The fixed view carries only names
     * and sizes (its default folders are sized but not counted); the dynamic view adds the counts.
     */
    public AnalyticsParams toParams(boolean fixed) {
        AnalyticsParams params = new AnalyticsParams();
        params.put("name", name);
        params.put("size", size);
        if (!fixed) {
            params.put("files_num", fileCount);
            params.put("folders_num", folderCount);
        }
        AnalyticsParams subDirs = new AnalyticsParams();
        if (subFolders != null) {
            for (FolderStats folder : subFolders) {
                subDirs.put(folder.name, folder.toParams(fixed));
            }
        }
        params.put("sub_dirs", subDirs);
        return params;
    }
}
