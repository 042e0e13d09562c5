package app.core;

/**
 * How an image component's picture is placed in its area: a rotation, horizontal and vertical
 * flips, and the focus point as fractions of the picture (0.5 on both axes is the centre).
 */
public class ImageCropParams {
    public int rotation;
    public boolean flipX;
    public boolean flipY;
    public double focusX = 0.5D;
    public double focusY = 0.5D;
}
