package app.core;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The params of an upload dialog's response to the server (message 176); json gives them as a
 * JSON object, a null value as JSON null.
 */
public final class DialogResponseParams {
    public final Map<String, Object> json = new LinkedHashMap<String, Object>() {
        @Override
        public String toString() {
            return new JSONObject(this).toString();
        }
    };
}
