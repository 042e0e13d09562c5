/*
 * Text accessors on top of DrawableState. As AbstractTextSettings implements them, the override
 * getters return null when no override is active, and the override setters take null to clear one
 * and restore the saved value.
 */
package app.core;

public interface TextSettings extends DrawableState {
    void setTextColor(final Short p0);
    
    boolean isWebView();
    
    String getHtmlTextOverride();
    
    void setFirstDisplayActionPerformed(final boolean p0);
    
    byte getVerticalAlignment();
    
    byte getHorizontalAlignment();
    
    String getMarkupTextOverride();
    
    void setHtmlText(final String p0);
    
    void setMarkupText(final String p0);
    
    String getMarkupText();
    
    Short getTextColorOverride();
    
    short getActivateKey();
    
    double getExtraLineSpace();

    boolean isFirstDisplayActionPerformed();

    boolean isWebviewAllowPermissions();
}
