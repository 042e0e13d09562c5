/*
 * Media item that can pass through Java serialization by writing and reading its inherited fields
 * by hand in one fixed order. The constructors fill defaults for any field not given, and the
 * custom writeObject and readObject pair replaces default field serialization.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializableMediaItem extends MediaItem
    implements Serializable
{
    public SerializableMediaItem()
    {
        // The no-argument form sets -1 for the upload ID and duration, zero for order, rotation
        // and size, a null path and the UNKNOWN source.
        super(-1, 0, 0, -1, 0L, null, MediaSource.UNKNOWN);
    }

    public SerializableMediaItem(int uploadId, int selectedOrder, int userRotateDegree, int videoDurationInSeconds, long fileSize, String filePath, MediaSource uploadSource)
    {
        super(uploadId, selectedOrder, userRotateDegree, videoDurationInSeconds, fileSize, filePath, uploadSource);
    }

    public SerializableMediaItem(int uploadId, String filePath, MediaSource uploadSource)
    {
        super(uploadId, 0, 0, -1, 0L, filePath, uploadSource);
    }

    /**
     * Fields must be read in exactly the order writeObject writes them, since a shift corrupts
     * every later value.
     */
    private void readObject(ObjectInputStream objectinputstream)
        throws IOException, ClassNotFoundException
    {
        mUploadId = objectinputstream.readInt();
        mSelectedOrder = objectinputstream.readInt();
        mUserRotateDegree = objectinputstream.readInt();
        mVideoDurationInSeconds = objectinputstream.readInt();
        mFileSize = objectinputstream.readLong();
        mTrimStartMs = objectinputstream.readLong();
        mTrimEndMs = objectinputstream.readLong();
        mFilePath = (String)objectinputstream.readObject();
        mDateAdded = objectinputstream.readInt();
        // The source comes back from its stored numeric code.
        mUploadSource = MediaSource.fromCode(objectinputstream.readInt());
    }

    private void writeObject(ObjectOutputStream objectoutputstream)
        throws IOException
    {
        objectoutputstream.writeInt(mUploadId);
        objectoutputstream.writeInt(mSelectedOrder);
        objectoutputstream.writeInt(mUserRotateDegree);
        objectoutputstream.writeInt(mVideoDurationInSeconds);
        objectoutputstream.writeLong(mFileSize);
        objectoutputstream.writeLong(mTrimStartMs);
        objectoutputstream.writeLong(mTrimEndMs);
        objectoutputstream.writeObject(mFilePath);
        objectoutputstream.writeInt(mDateAdded);
        // The source is stored as its numeric code rather than as the enum itself.
        objectoutputstream.writeInt(mUploadSource.code);
    }
}
