/*
 * Holds the text, alignment, colour and webview flags of a component node. It exposes them through
 * typed accessors and through a string-keyed property switch that falls back to ComponentNode for
 * unknown keys. Three values, htmlText, markupText and textColor, can be temporarily overridden:
 * the typed setters push the current value into the inherited savedValues map under keys 429, 94
 * and 91, and the matching clear methods pop it back. The override getters report the live value
 * only while such an entry exists. Plain setProperty writes clear any override first, so they
 * change the base value instead of stacking another override.
 */
package app.core;

import java.util.Map;

public abstract class AbstractTextSettings extends ComponentNode implements TextSettings {
    private String textForAccessibility;
    public String markupTextRefKey;
    public double extraLineSpace;
    public String markupText;
    public boolean setTextFromNative;
    public String htmlText;
    public boolean facebookWebviewRequestFromServer;
    public boolean fbWebviewRequestFromServer;
    public boolean genericWebviewRequestFromServer;
    public byte verticalAlignment;
    public byte horizontalAlignment;
    public boolean webviewAllowPermissions;
    /**
     * Stored shifted down by 128 so the 0..255 property range fits a signed byte; getProperty adds
     * the shift back and setProperty subtracts it.
     */
    public byte fontIndex;
    private boolean firstDisplayActionPerformed;
    public boolean forceUpdateText;
    public boolean webView;
    public short textColor;
    public short onFirstDisplayActionId;
    /**
     * Uses the same 128 shift as fontIndex, so the stored default of -128 reads back as property
     * value 0.
     */
    public byte focusTextColor;
    public short activateKey;

    public AbstractTextSettings() {
    }

    public AbstractTextSettings(int left, int top, int width, int height) {
        super(left, top, width, height);
    }

    // Runs for both constructors.
    {
        // Java runs these assignments after the ComponentNode constructor returns, so they replace
        // anything written to these fields during that constructor.
        this.htmlText = "";
        this.markupText = "";
        this.webviewAllowPermissions = false;
        this.markupTextRefKey = null;
        this.firstDisplayActionPerformed = false;
        this.forceUpdateText = false;
        this.webView = false;
        this.setTextFromNative = false;
        this.facebookWebviewRequestFromServer = false;
        this.fbWebviewRequestFromServer = false;
        this.genericWebviewRequestFromServer = false;
        this.textForAccessibility = "";
        this.extraLineSpace = 0.0;
        this.onFirstDisplayActionId = 0;
        // -128 is the stored form of property value 0 (-128 + 128).
        this.focusTextColor = -128;
        this.activateKey = 0;
        // -127 is the stored form of property value 1, so a fresh node reports fontIndex 1.
        this.fontIndex = -127;
        this.textColor = 0;
        this.verticalAlignment = 0;
        this.horizontalAlignment = 0;
    }

    public String getTextForAccessibility() {
        return this.textForAccessibility;
    }

    /**
     * Restores htmlText from the value saved under key 429 and removes that entry. If it was the
     * last saved entry, the whole map is set to null, which the override getters and clear methods
     * test first. Does nothing while no override is active.
     */
    public final void clearHtmlTextOverride() {
        final Map overrides = this.savedValues;
        if (overrides != null && overrides.containsKey(429)) {
            this.htmlText = (String)this.savedValues.remove(429);
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Follows the same restore-and-remove pattern as clearHtmlTextOverride, for markupText under
     * key 94.
     */
    public final void clearMarkupTextOverride() {
        final Map overrides = this.savedValues;
        if (overrides != null && overrides.containsKey(94)) {
            this.markupText = (String)this.savedValues.remove(94);
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    /**
     * Follows the same pattern for textColor under key 91; the removed entry is unboxed back to a
     * short, so it must hold a Short.
     */
    public final void clearTextColorOverride() {
        final Map overrides = this.savedValues;
        if (overrides != null && overrides.containsKey(91)) {
            this.textColor = (short)this.savedValues.remove(91);
            if (this.savedValues.isEmpty()) {
                this.savedValues = null;
            }
        }
    }

    public void setTextForAccessibility(final String textForAccessibility) {
        this.textForAccessibility = textForAccessibility;
    }

    @Override
    public final short getActivateKey() {
        return this.activateKey;
    }

    /**
     * Maps property names to fields; any name not listed here goes to ComponentNode. Several cases
     * call overridable getters instead of reading the field, so a subclass override changes what
     * is returned here. A null key throws NullPointerException from the string switch.
     */
    @Override
    public Object getProperty(final String key) {
        switch (key) {
            default: {
                return super.getProperty(key);
            }
            case "webviewAllowPermissions": {
                return this.isWebviewAllowPermissions();
            }
            case "htmlText": {
                return this.htmlText;
            }
            case "firstDisplayActionPerformed": {
                return this.isFirstDisplayActionPerformed();
            }
            case "forceUpdateText": {
                return this.forceUpdateText;
            }
            case "textForAccessibility": {
                return this.getTextForAccessibility();
            }
            case "webView": {
                return this.isWebView();
            }
            case "setTextFromNative": {
                return this.setTextFromNative;
            }
            case "fbWebviewRequestFromServer": {
                return this.fbWebviewRequestFromServer;
            }
            case "horizontalAlignment": {
                return this.getHorizontalAlignment();
            }
            case "verticalAlignment": {
                return this.getVerticalAlignment();
            }
            case "onFirstDisplayActionId": {
                return this.onFirstDisplayActionId;
            }
            case "extraLineSpace": {
                return this.getExtraLineSpace();
            }
            case "textColor": {
                return this.textColor;
            }
            case "markupTextRefKey": {
                return this.markupTextRefKey;
            }
            case "facebookWebviewRequestFromServer": {
                return this.facebookWebviewRequestFromServer;
            }
            case "genericWebviewRequestFromServer": {
                return this.genericWebviewRequestFromServer;
            }
            case "focusTextColor": {
                // Undoes the storage shift: stored -128 returns 0 and stored 127 returns 255,
                // boxed as a Short.
                return (short) (this.focusTextColor + 128);
            }
            case "markupText": {
                return this.getMarkupText();
            }
            case "activateKey": {
                return this.getActivateKey();
            }
            case "fontIndex": {
                // Same shift as focusTextColor; the default -127 returns 1.
                return (short) (this.fontIndex + 128);
            }
        }
    }

    @Override
    public double getExtraLineSpace() {
        return this.extraLineSpace;
    }

    @Override
    public byte getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    /**
     * Returns the current htmlText only while an override saved by setHtmlText is active, and null
     * otherwise. Callers can use this to tell an overridden value from the base one.
     */
    @Override
    public final String getHtmlTextOverride() {
        final Map overrides = this.savedValues;
        if (overrides != null && overrides.containsKey(429)) {
            return this.htmlText;
        }
        return null;
    }

    @Override
    public String getMarkupText() {
        return this.markupText;
    }

    /**
     * Returns markupText only while key 94 holds a saved value, and null otherwise.
     */
    @Override
    public final String getMarkupTextOverride() {
        final Map overrides = this.savedValues;
        if (overrides != null && overrides.containsKey(94)) {
            return this.markupText;
        }
        return null;
    }

    /**
     * Boxes textColor only while key 91 holds a saved value; a null result means no colour
     * override is active.
     */
    @Override
    public final Short getTextColorOverride() {
        final Map overrides = this.savedValues;
        if (overrides != null && overrides.containsKey(91)) {
            return this.textColor;
        }
        return null;
    }

    @Override
    public byte getVerticalAlignment() {
        return this.verticalAlignment;
    }

    @Override
    public boolean isFirstDisplayActionPerformed() {
        return this.firstDisplayActionPerformed;
    }

    @Override
    public boolean isWebView() {
        return this.webView;
    }

    @Override
    public final boolean isWebviewAllowPermissions() {
        return this.webviewAllowPermissions;
    }

    /**
     * Writes the raw value. Each cast expects the exact boxed type (Boolean, Byte, Short, Double
     * or String), so another wrapper type throws ClassCastException, and null for a primitive
     * field throws NullPointerException.
     */
    @Override
    public void setProperty(final String key, final Object value) {
        switch (key) {
            default: {
                super.setProperty(key, value);
                return;
            }
            case "webviewAllowPermissions": {
                this.webviewAllowPermissions = (boolean)value;
                return;
            }
            case "htmlText": {
                final String text = (String)value;
                // Clearing first restores the saved base and removes its entry, then the
                // assignment overwrites that base. Afterwards no override is active and
                // getHtmlTextOverride returns null.
                this.clearHtmlTextOverride();
                this.htmlText = text;
                return;
            }
            case "firstDisplayActionPerformed": {
                this.setFirstDisplayActionPerformed((boolean)value);
                return;
            }
            case "forceUpdateText": {
                this.forceUpdateText = (boolean)value;
                return;
            }
            case "textForAccessibility": {
                this.setTextForAccessibility((String)value);
                return;
            }
            case "webView": {
                this.webView = (boolean)value;
                return;
            }
            case "setTextFromNative": {
                this.setTextFromNative = (boolean)value;
                return;
            }
            case "fbWebviewRequestFromServer": {
                this.fbWebviewRequestFromServer = (boolean)value;
                return;
            }
            case "horizontalAlignment": {
                this.horizontalAlignment = (byte)value;
                return;
            }
            case "verticalAlignment": {
                this.verticalAlignment = (byte)value;
                return;
            }
            case "onFirstDisplayActionId": {
                this.onFirstDisplayActionId = (short)value;
                return;
            }
            case "textColor": {
                final short shortValue = (short)value;
                // Same clear-then-assign order as htmlText, so a raw write discards any active
                // colour override and becomes the new base colour.
                this.clearTextColorOverride();
                this.textColor = shortValue;
                return;
            }
            case "extraLineSpace": {
                this.extraLineSpace = (double)value;
                return;
            }
            case "markupTextRefKey": {
                this.markupTextRefKey = (String)value;
                return;
            }
            case "facebookWebviewRequestFromServer": {
                this.facebookWebviewRequestFromServer = (boolean)value;
                return;
            }
            case "genericWebviewRequestFromServer": {
                this.genericWebviewRequestFromServer = (boolean)value;
                return;
            }
            case "focusTextColor": {
                // Inverse of the getProperty shift: 0 stores -128 and 255 stores 127. Values
                // outside 0..255 wrap in the byte cast; for example, 256 gives (byte)128 = -128,
                // which reads back as 0.
                this.focusTextColor = (byte)((short)value - 128);
                return;
            }
            case "markupText": {
                final String text = (String)value;
                // Clearing before assigning keeps a raw markupText write from leaving a stale
                // saved value that a later clear would restore over it.
                this.clearMarkupTextOverride();
                this.markupText = text;
                return;
            }
            case "activateKey": {
                this.activateKey = (short)value;
                return;
            }
            case "fontIndex": {
                // Same shift as focusTextColor; property value 1 stores the default -127.
                this.fontIndex = (byte)((short)value - 128);
                return;
            }
        }
    }

    /**
     * Routes the three overridable values through their typed setters, which save the current
     * value before replacing it, unlike setProperty. Every other key goes to ComponentNode.
     */
    @Override
    public void setTypedProperty(final String key, final Object value) {
        switch (key) {
            default: {
                super.setTypedProperty(key, value);
                return;
            }
            case "markupText": {
                this.setMarkupText((String)value);
                return;
            }
            case "htmlText": {
                this.setHtmlText((String)value);
                return;
            }
            case "textColor": {
                this.setTextColor((short)value);
                return;
            }
        }
    }

    @Override
    public void setFirstDisplayActionPerformed(final boolean firstDisplayActionPerformed) {
        this.firstDisplayActionPerformed = firstDisplayActionPerformed;
    }

    /**
     * A non-null text saves the current htmlText under 429 and then replaces it; null ends the
     * override and restores the saved text. A second call in a row hands the first override to
     * saveValue as the value to save, so what a later clear restores depends on how saveValue
     * treats an existing key.
     */
    @Override
    public final void setHtmlText(final String text) {
        if (text == null) {
            this.clearHtmlTextOverride();
            return;
        }
        this.saveValue(429, this.htmlText);
        this.htmlText = text;
    }

    /**
     * Same save-then-replace rule as setHtmlText, using key 94; null restores the saved markup.
     */
    @Override
    public final void setMarkupText(final String text) {
        if (text == null) {
            this.clearMarkupTextOverride();
            return;
        }
        this.saveValue(94, this.markupText);
        this.markupText = text;
    }

    /**
     * Null restores the saved colour. Otherwise the current colour is saved under 91 before the
     * new one is unboxed into textColor.
     */
    @Override
    public final void setTextColor(final Short color) {
        if (color == null) {
            this.clearTextColorOverride();
            return;
        }
        this.saveValue(91, this.textColor);
        this.textColor = color;
    }
}
