/*
 * Runnable that turns sound on or off on the currently active inline video player, but only when
 * that player's mute state differs from the requested one.
 */
package app.core;

public final class ToggleInlineVideoSoundTask extends NamedRunnable {

	public final MainActivityDelegate host;
	public final boolean soundOn;

	public ToggleInlineVideoSoundTask(final MainActivityDelegate host, final boolean soundOn) {
		super("MainActivityDelegate", "InlineVideoPlayerToggleSound");
		this.host = host;
		this.soundOn = soundOn;
	}

	@Override
	public final void run() {
		// The manager is looked up on each run.
		final InlineVideoPlayerManager inlineVideoPlayerManager = AppContext.instance.getVideoServerManager().getVideoServer().getPlayerManager();
		final boolean soundOn = this.soundOn;
		final InlineVideoView player = inlineVideoPlayerManager.activeView;
		// Only switch when the player's sound state differs from the requested one
		if (player != null && PositionCache.isMuted(player.channelState) != soundOn) {
			// Volume is 1.0 when sound is enabled and 0.0 when disabled.
			player.setSoundEnabled(soundOn, soundOn ? 1.0F : 0.0F);
			PositionCache.muted = soundOn;
		}
	}
}
