package app.core;

/**
 * One colour component of a JPEG frame: its id, sampling factors and tables from the frame and scan
 * headers, its size in blocks, and its decoded sample plane (blockBuffer, one byte per sample).
 */
public final class ColorComponent {
    public int index;
    public int componentId;
    public int horizontalSampling;
    public int verticalSampling;
    public int quantTableId;
    public int dcTableId;
    public int acTableId;
    public int bitDepth;
    public int blocksPerLine;
    public int blocksPerColumn;
    /** Block rows of this component in the last MCU row. */
    public int blockSampling;
    public int width;
    public boolean ready;
    public byte[][] blockBuffer;
}
