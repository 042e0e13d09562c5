/*
 * Module store built from a context alone, passing null for the loader and the download directory.
 */
package app.core;

import android.content.Context;

public final class ContextModuleStore extends ModuleStore {

    public ContextModuleStore(Context context) {
        super(context, null, null);
    }
}
