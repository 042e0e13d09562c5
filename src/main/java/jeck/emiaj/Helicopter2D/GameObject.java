package jeck.emiaj.Helicopter2D;

/**
 * Position, size and horizontal speed (pixels per update) of a moving part of the game.
 */
public abstract class GameObject
{
	protected int x, y, dx;
	protected int width, height;
}
