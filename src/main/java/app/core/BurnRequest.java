package app.core;

/**
 * Where a burned image is saved and what came of it: the file path (a MediaStore entry's file
 * when mediaStoreSaved, else a private file), the MediaStore URI, the path of an earlier failed
 * save, and the JSON array of the burned components' transforms.
 */
public final class BurnRequest {
    public String path;
    public boolean mediaStoreSaved;
    public android.net.Uri mediaUri;
    public String previousPath;
    public String transforms;
}
