package app.core;

/**
 * One string argument of a request sent to the server, with the flag its sender gives it. The
 * argument's type code travels beside it in the request's type list.
 */
public final class MqttArgument {
    public final String value;
    public final boolean flag;

    public MqttArgument(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
