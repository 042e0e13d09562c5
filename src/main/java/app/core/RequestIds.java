package app.core;

import java.util.Random;

/**
 * The app state login requests carry by default, and the sequence number of the last collected
 * request.
 */
public final class RequestIds {
    public static volatile Integer defaultState = Constants.DEFAULT;
    public static short seq;
    public static final Random random = new Random();
}
