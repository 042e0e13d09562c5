package app.core;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of analytics params written as a JSON array of objects.
 */
public final class ParamsJsonArray {
    private final JSONArray array = new JSONArray();

    public void add(AnalyticsParams params) {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> entry : params.values.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (org.json.JSONException e) {
                // Only a NaN or infinite number is refused; such a value is left out.
            }
        }
        array.put(object);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
