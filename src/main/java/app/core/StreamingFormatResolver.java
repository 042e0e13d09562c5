package app.core;

/**
 * The name a video's streaming format is logged under.
 */
public final class StreamingFormatResolver {
    public static String toName(Integer format) {
        if (format == null) {
            return "unknown";
        }
        switch (format) {
            case 0: return "playing";
            case 1: return "paused";
            case 2: return "complete";
            case 3: return "error";
            case 5: return "started";
            default: return "format_" + format;
        }
    }
}
