package core;

import android.content.Context;

/** The context error reporting works in. */
public class BaseErrorReportingConfig {
    public final Context context;

    public BaseErrorReportingConfig(Context context) {
        this.context = context;
    }
}
