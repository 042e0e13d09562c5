/*
 * Declares the text accessors a drawable state exposes, including typed setters for htmlText,
 * markupText and text colour. Their override getters, as AbstractTextSettings implements them,
 * return null while no override is active.
 */
package app.core;

public interface TextSettings extends DrawableState {
    void setTextColor(final Short color);
    
    boolean isWebView();
    
    String getHtmlTextOverride();
    
    void setFirstDisplayActionPerformed(final boolean firstDisplayActionPerformed);
    
    byte getVerticalAlignment();
    
    byte getHorizontalAlignment();
    
    String getMarkupTextOverride();
    
    void setHtmlText(final String text);
    
    void setMarkupText(final String text);
    
    String getMarkupText();
    
    Short getTextColorOverride();
    
    short getActivateKey();
    
    double getExtraLineSpace();

    boolean isFirstDisplayActionPerformed();

    boolean isWebviewAllowPermissions();
}
