package app.core;

public final class ErrorCodeMap {
	// maps the int value of each constant to its case index
	public static final int[] MAP = new int[Constants.ordinals(4).length];

	static {
		// Each try keeps a missing constant from failing class init. Its slot stays 0.
		try {
			MAP[Constants.STATUS_IDLE.intValue()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			MAP[Constants.STATE_ALTERNATE.intValue()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			MAP[Constants.STATE_INITIAL.intValue()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
