/*
 * Static switches and checks for view modes: isAllowed accepts a forced state, MODE_CHANNEL when
 * feature 934 is on, or MODE_NONE.
 */
package app.core;

public final class ModeGate {

	public static boolean enabled;
	public static boolean stateEnabled;
	public static boolean channelEnabled;
	public static boolean watchEnabled;

	public static boolean isAllowed(ChannelState state) {
		Integer mode = state.mode;
		return state.forced || (FeatureFlags.isEnabled(934) && ModeConstants.MODE_CHANNEL.equals(mode)) || (mode == ModeConstants.MODE_NONE);
	}

	public static boolean isChannelMode(ViewMode mode) {
		// Ordinal 0 is CHANNEL, so this is true only for CHANNEL with both stateEnabled and
		// channelEnabled set.
		return mode.ordinal() == 0 && matchesMode(mode, ModeConstants.MODE_FULL) && channelEnabled;
	}

	public static boolean matchesMode(ViewMode mode, Integer fullMode) {
		if (!mode.equals(ViewMode.CHANNEL) && !fullMode.equals(ModeConstants.MODE_CHANNEL)) {
			return false;
		}
		return stateEnabled;
	}
}
