/*
 * Keeps a reply field's label, extras and allowed data types and builds a platform RemoteInput
 * from them under one fixed result key.
 */
package app.core;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

/**
 * The reply field of a notification action. The typed reply is delivered under the key
 * "reply_input_key".
 */
public final class MessageSender {
    public static final String RESULT_KEY = "reply_input_key";

    public final CharSequence label;
    public final Bundle extras;
    public final Set<String> allowedDataTypes;

    public MessageSender(CharSequence label, Bundle extras, Set<String> allowedDataTypes) {
        this.label = label;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
    }

    public RemoteInput toRemoteInput() {
        RemoteInput.Builder builder = new RemoteInput.Builder(RESULT_KEY).setLabel(label).addExtras(extras);
        // Allowed data types are set only on API 26 and up; below that they are left out of the
        // built input.
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and up allowedDataTypes is iterated, so it must not be null there.
            for (String type : allowedDataTypes) {
                builder.setAllowDataType(type, true);
            }
        }
        return builder.build();
    }
}
