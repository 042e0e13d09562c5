/*
 * Builder for an image component with two named props. setProps tracks which props were supplied.
 * init binds the builder to a context and rendering builder and clears setProps, so a reused
 * builder starts with none marked.
 */
package app.core;

import java.util.BitSet;

public final class ImageComponentBuilder extends ComponentBuilder {
    public final String[] propNames = {
        "imageId",
        "renderingResources",
    };

    public static void init(
        ImageComponentBuilder builder,
        ComponentContext context,
        RenderingBuilder imageId
    ) {
        builder.init(context, imageId);
        builder.renderingBuilder = imageId;
        builder.componentContext = context;
        builder.setProps.clear();

        return;
    }

    public final BitSet setProps = new BitSet(2);
    public RenderingBuilder renderingBuilder;
    public ComponentContext componentContext;
}
