package app.core;

/** The image component drawn with a screen's rendering resources; ImageComponentBuilder builds it. */
public class RenderingBuilder extends ComponentSpec {
}
