package jeck.emiaj.Helicopter2D;

import android.graphics.Bitmap;

/**
 * Steps through its frames, one step per update once delay milliseconds have passed, and starts
 * over after the last frame.
 */
public class Animation
{
	private Bitmap[] frames;
	private int currentFrame;
	private long startTime;
	private long delay;
	private boolean playedOnce;

	public void setFrames(Bitmap[] frames)
	{
		this.frames = frames;
		currentFrame = 0;
		startTime = System.nanoTime();
	}

	public void setDelay(long delay)
	{
		this.delay = delay;
	}

	public void update()
	{
		long elapsed = (System.nanoTime() - startTime) / 1000000;
		if (elapsed > delay)
		{
			currentFrame++;
			startTime = System.nanoTime();
		}
		if (currentFrame == frames.length)
		{
			currentFrame = 0;
			playedOnce = true;
		}
	}

	public Bitmap getImage()
	{
		return frames[currentFrame];
	}

	public boolean isPlayedOnce()
	{
		return playedOnce;
	}
}
