package core;

/** The analytics uploader published through Analytics. */
public final class AnalyticsUploader {
}
