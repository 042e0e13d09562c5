// Stand-in for com.facebook.voltron.metadata.VoltronModuleMetadata (outside code no registry
// serves): the build's generated table of the app's dynamic modules, by index, with their load
// priority. The names are the modules this app's code names.
package com.facebook.voltron.metadata;

import app.core.Constants;

public final class VoltronModuleMetadata {
    private static final String[] MODULES = {
            "inappbrowser", "watls", "okhttp", "heroplayer", "fizz",
            "e2e", "dummy", "backgroundlocation", "media", "bloksrender"};

    /**
     * The module name at an index, 0 to 9.
     */
    public static String A02(int index) {
        return MODULES[index];
    }

    /**
     * The load priority of a module: every listed module is fetched on demand; others have none.
     */
    public static Integer A01(String moduleName) {
        for (String module : MODULES) {
            if (module.equals(moduleName)) {
                return Constants.ON_DEMAND_PRIORITY;
            }
        }
        return null;
    }
}
