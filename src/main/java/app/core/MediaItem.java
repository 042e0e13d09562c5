/*
 * Holds one picked media file's upload state, edit settings and selection order as public mutable
 * fields. The constructors set both trim bounds to -1 and the item type to MEDIA. equals and
 * hashCode use the same subset of fields and leave out the mime type, item type, transcodable flag
 * and waterfall id, so two items that differ only in those count as equal.
 */
package app.core;

import android.text.TextUtils;

public class MediaItem
{
    public int mDateAdded;
    public Boolean mIsTranscodableVideo;
    public String mMimeType;
    public long mTrimEndMs;
    public long mTrimStartMs;
    public MediaItemType mItemType;
    public int mSelectedOrder;
    public String mSelectedCreationSessionId;
    public int mUploadId;
    public MediaSource mUploadSource;
    public int mUserRotateDegree;
    public int mVideoDurationInSeconds;
    public String mWaterfallId;
    public long mFileSize;
    public String mFilePath;

    public MediaItem()
    {
        // These defaults mark an unassigned item: upload id -1, duration -1 (which isUsableVideo
        // treats as unknown), no path and the UNKNOWN source.
        this(-1, 0, 0, -1, 0L, null, MediaSource.UNKNOWN);
    }

    public MediaItem(int mUploadId, int mSelectedOrder, int mUserRotateDegree, int mVideoDurationInSeconds, long mFileSize, String mFilePath, MediaSource mUploadSource)
    {
        mTrimStartMs = -1L;
        mTrimEndMs = -1L;
        mItemType = MediaItemType.MEDIA;
        this.mSelectedOrder = mSelectedOrder;
        this.mUploadId = mUploadId;
        this.mUserRotateDegree = mUserRotateDegree;
        this.mVideoDurationInSeconds = mVideoDurationInSeconds;
        this.mFileSize = mFileSize;
        this.mFilePath = mFilePath;
        this.mUploadSource = mUploadSource;
    }

    public final void setSelectedOrder(int i)
    {
        // Order is 1-based, so the default 0 can come only from a constructor and never from this
        // setter.
        if (i < 1)
        {
            throw new IllegalArgumentException("Selected order cannot be smaller than 1");
        } else
        {
            mSelectedOrder = i;
            return;
        }
    }

    public final boolean isUsableVideo()
    {
        // With the default duration of -1 the first test fails, so the item is usable only when
        // the transcodable flag is exactly TRUE; null counts as false.
        return mVideoDurationInSeconds > -1 || Boolean.TRUE.equals(mIsTranscodableVideo);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof MediaItem))
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        obj = (MediaItem)obj;
        // TextUtils.equals treats two nulls as equal, so items with no path or session id can
        // still match.
        return ((MediaItem) (obj)).mUploadId == mUploadId && ((MediaItem) (obj)).mUserRotateDegree == mUserRotateDegree && ((MediaItem) (obj)).mSelectedOrder == mSelectedOrder && ((MediaItem) (obj)).mVideoDurationInSeconds == mVideoDurationInSeconds && ((MediaItem) (obj)).mFileSize == mFileSize && ((MediaItem) (obj)).mTrimStartMs == mTrimStartMs && ((MediaItem) (obj)).mTrimEndMs == mTrimEndMs && TextUtils.equals(((MediaItem) (obj)).mFilePath, mFilePath) && ((MediaItem) (obj)).mDateAdded == mDateAdded && ((MediaItem) (obj)).mUploadSource == mUploadSource && TextUtils.equals(((MediaItem) (obj)).mSelectedCreationSessionId, mSelectedCreationSessionId);
    }

    @Override
    public final int hashCode()
    {
        // The long fields are cast to int, so only their low 32 bits reach the hash.
        int i = (((((mUploadId + 145) * 29 + mSelectedOrder) * 29 + mUserRotateDegree) * 29 + mVideoDurationInSeconds) * 29 + (int)mFileSize) * 29 + (int)mTrimStartMs;
        int j = i * 29 + (int)mTrimEndMs;
        i = j;
        if (mFilePath != null)
        {
            i = j * 29 + mFilePath.hashCode();
        }
        j = i;
        // A zero date, a null path or a null session id adds no term and leaves the running hash
        // unchanged.
        if (mDateAdded != 0)
        {
            j = i * 29 + mDateAdded;
        }
        i = j * 29 + mUploadSource.hashCode();
        j = i;
        if (mSelectedCreationSessionId != null)
        {
            j = i * 29 + mSelectedCreationSessionId.hashCode();
        }
        return j;
    }
}
