/*
 * A callback that receives the index of a selected entry.
 */
package app.core;

public interface SelectionListener
{
	void onSelected(int index);
}
