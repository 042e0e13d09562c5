/*
 * Holds four untyped lists for pending, running, completed and failed actions, plus a fixed
 * capacity that this class itself never checks against them.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ActionBuffer {
	public final List pending = new ArrayList();
	public final int capacity;
	public final List running = new ArrayList();
	public final List completed = new ArrayList();
	public final List failed = new ArrayList();

	public ActionBuffer(int capacity) {
		this.capacity = capacity;
	}
}
