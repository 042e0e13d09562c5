package app.core;

/**
 * This class represents a base Text UI primitive.
 */
public class TextElement extends ComponentNode implements SortedComponent {

  /**
   * This is the TextSize that needs to be applied.
   */
  public short textSize = 0;

  /**
   * Specify if the text needs to be Bolded or not.
   */
  public boolean isBold = false;

  /**
   * Specifies the text to rendered in this element.
   */
  public String text = null;

  /**
   * This is the font color for this text element.
   */
  public int fgColor = 0;


  /**
   * This is a background color applied to the text element.
   */
  public int bgColor = 0;

  /**
   * This defines the horizontal alignment of the text.
   */
  public byte halign = 1;

  /**
   * This defines the vertical alignment of the text.
   */
  public byte valign = 1;

  /**
   * Keys are the field names and values come back boxed; unlisted keys fall through to
   * ComponentNode.
   */
  @Override
  public final Object getProperty(final String key) {
    switch (key) {
      case "textSize":
        return textSize;
      case "isBold":
        return isBold;
      case "text":
        return text;
      case "fgColor":
        return fgColor;
      case "bgColor":
        return bgColor;
      case "halign":
        return halign;
      case "valign":
        return valign;
    }
    return super.getProperty(key);
  }

  /**
   * Values must match the field's boxed type exactly: textSize needs a Short and halign or valign
   * a Byte. Passing an Integer throws ClassCastException, and null throws NullPointerException
   * except for text.
   */
  @Override
  public final void setProperty(final String key, final Object value) {
    switch (key) {
      case "textSize":
        textSize = (short) value;
        return;
      case "isBold":
        isBold = (boolean) value;
        return;
      case "text":
        text = (String) value;
        return;
      case "fgColor":
        fgColor = (int) value;
        return;
      case "bgColor":
        bgColor = (int) value;
        return;
      case "halign":
        halign = (byte) value;
        return;
      case "valign":
        valign = (byte) value;
        return;
    }
    super.setProperty(key, value);
  }
}
