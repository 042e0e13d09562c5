package app.core;

/** The media picker component; MediaPickerState builds it. */
public class MediaPickerSpec extends ComponentSpec {
}
