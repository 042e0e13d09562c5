/*
 * Routes each inflate call by layout id: a registered id builds its view through a newly made
 * factory, and any other id falls through to the XML inflater.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout that ViewFactoryRegistry holds with its factory, which builds the view in code;
 * any other layout is inflated from its XML.
 */
public final class FactoryLayoutInflater extends LayoutInflater {
    private final LayoutInflater xmlInflater;

    public FactoryLayoutInflater(LayoutInflater original, Context context) {
        super(original, context);
        // The XML path uses its own clone, bound to the same context, so XML layouts and
        // factory-built views share one context.
        this.xmlInflater = original.cloneInContext(context);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Clones keep the factory routing; the constructor clones xmlInflater again into
        // newContext.
        return new FactoryLayoutInflater(xmlInflater, newContext);
    }

    @Override
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        Class factory = (Class) ViewFactoryRegistry.factories.get(resource);
        if (factory == null) {
            return xmlInflater.inflate(resource, root, attachToRoot);
        }
        try {
            // Each call makes a new factory through its no-argument constructor; a missing or
            // failing constructor ends in IllegalStateException.
            View view = ((ViewFactory) factory.getDeclaredConstructor().newInstance()).createView(getContext(), root, attachToRoot);
            // As with LayoutInflater, attaching to a non-null root returns the root rather than
            // the new view.
            return attachToRoot && root != null ? root : view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
