package app.core;

/**
 * This class represents a base Stroke/drawing UI primitive.
 */
public class StrokeElement extends ComponentNode implements SortedComponent {

  /**
   * This is the stroke width that needs to be applied.
   */
  public int strokeWidth = 0;

  /**
   * Specifies the stroke color of the shape to rendered in this element.
   */
  public String strokeColor = "";

  /**
   * Specifies the stroke type of the shape to rendered in this element.
   */
  public String strokeType = "";

  /**
   * This is the actionId which should be called when drawing motion on canvas started.
   */
  public short drawingStartedActionId = 0;

  /**
   * This is the actionId which should be called when drawing motion stopped.
   */
  public short drawingStoppedActionId = 0;

  /**
   * Keys are the field names and values come back boxed; unlisted keys fall through to
   * ComponentNode.
   */
  @Override
  public final Object getProperty(final String key) {
    switch (key) {
      case "strokeWidth":
        return strokeWidth;
      case "strokeColor":
        return strokeColor;
      case "strokeType":
        return strokeType;
      case "drawingStartedActionId":
        return drawingStartedActionId;
      case "drawingStoppedActionId":
        return drawingStoppedActionId;
    }
    return super.getProperty(key);
  }

  /**
   * Values must match the field's boxed type exactly: both action ids need a Short and strokeWidth
   * an Integer. A mismatch throws ClassCastException, and null throws NullPointerException for the
   * numeric fields.
   */
  @Override
  public final void setProperty(final String key, final Object value) {
    switch (key) {
      case "strokeWidth":
        strokeWidth = (int) value;
        return;
      case "strokeColor":
        strokeColor = (String) value;
        return;
      case "strokeType":
        strokeType = (String) value;
        return;
      case "drawingStartedActionId":
        drawingStartedActionId = (short) value;
        return;
      case "drawingStoppedActionId":
        drawingStoppedActionId = (short) value;
        return;
    }
    super.setProperty(key, value);
  }
}
