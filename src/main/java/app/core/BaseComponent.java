package app.core;

/**
 * A plain text component: the text settings of AbstractTextSettings, the text it shows (its
 * markup text) and the action that its activate key fires. The date, text input and image
 * components build on it.
 */
public class BaseComponent extends AbstractTextSettings {
    /**
     * The action fired when the activate key is pressed while the component is on screen; 0 for
     * none.
     */
    public short actionId;

    public BaseComponent() {
    }

    public BaseComponent(int left, int top, int width, int height) {
        super(left, top, width, height);
    }

    public short getActionId() {
        return this.actionId;
    }

    /**
     * The shown text is the markup text.
     */
    public String getText() {
        return this.getMarkupText();
    }

    /**
     * Shows the given text as client state: the server's text is saved and a null text brings it
     * back.
     */
    public void setText(String text) {
        this.setMarkupText(text);
    }
}
