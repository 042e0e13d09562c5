package app.core;

import ultra.lite.mod.components.ComponentsRendererView;

/**
 * Makes the root component of a components renderer view: the component that shows its window
 * manager's shown screen.
 */
public final class RootComponentFactory {
    public final ComponentsRendererView rendererView;

    public RootComponentFactory(ComponentsRendererView rendererView) {
        this.rendererView = rendererView;
    }

    public ComponentSpec create(ComponentContext context) {
        WindowManagerProps builder = new WindowManagerProps();
        WindowManagerProps.initBuilder(builder, context, new WindowManagerSpec());
        builder.props.windowManager = rendererView.windowManager;
        builder.setProps.set(0);
        return builder.props;
    }
}
