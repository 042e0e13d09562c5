package app.core;

/**
 * The wire code of an advertising tracking status (Constants.UNKNOWN, OPT_IN, OPT_OUT).
 */
public final class ChannelMapper {
    public static byte map(Integer status) {
        return status == null ? 0 : status.byteValue();
    }
}
