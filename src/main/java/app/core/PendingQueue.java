package app.core;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A queue together with a paused flag.
 */
public final class PendingQueue
{
	public final Queue queue;
	public boolean     paused;

	public PendingQueue()
	{
		// Starts empty and unpaused. LinkedList gives FIFO order with no capacity bound.
		queue = new LinkedList();
		paused = false;
	}
}
