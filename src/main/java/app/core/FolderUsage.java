package app.core;

import java.util.List;

/**
 * A scanned folder of the device storage metadata report: its size, file and folder counts, the
 * height of its scanned subtree (depth), the most direct sub-folders found in any of its folders
 * (maxFolders) and its scanned sub-folders.
 */
public final class FolderUsage {
    public final String name;
    public final String path;
    public long size;
    public int fileCount;
    public int folderCount;
    public int depth;
    public int maxFolders;
    public StorageDataType dataType;
    public List<FolderUsage> subFolders;

    public FolderUsage(String name, String path, List<FolderUsage> subFolders) {
        this.name = name;
        this.path = path;
        this.subFolders = subFolders;
    }
}
