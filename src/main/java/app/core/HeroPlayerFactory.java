package app.core;

import android.content.Context;

/**
 * Makes the hero player for a video view, inside the view's video container.
 */
public interface HeroPlayerFactory {
    VideoPlayerControl getHeroPlayer(Context context, VideoContainer container);
}
