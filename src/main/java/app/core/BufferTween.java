package app.core;

/**
 * A tween that BufferReader fills: the same table of four floats that TableTween reads.
 */
public final class BufferTween extends TableTween implements BufferLoadable {
}
