/*
 * Two drawing callbacks: fill a colored rectangle, or draw a frame's image into a rectangle with a
 * color.
 */
package app.core;

public interface TextAreaRenderer {

	void fillRect(int x1, int y1, int x2, int y2, int color);

	void drawImage(TextFrame frame, int x1, int y1, int x2, int y2, int color);
}
