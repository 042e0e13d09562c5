/*
 * Dumps properties to a text attachment by reflecting over the static fields of the class from
 * getPropertiesClass, using each field's int value as a property id looked up in the
 * PropertyReadable from getProperties. A SessionMarker instance reads the active session's
 * properties into session_properties.txt; any other instance reads FeatureFlags.properties into
 * persistent_properties.txt.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public abstract class PersistentPropertiesWriter implements AttachmentWriter {

    public PropertyReadable getProperties() {
        if (this instanceof SessionMarker) {
            ActiveSession activeSession = AppContext.instance.activeSession;

            // With no active session this returns null, so write skips the scan and leaves the
            // opened file empty while still returning it.
            if (activeSession != null) {
                return activeSession.getProperties();
            }
        } else {
            return FeatureFlags.properties;
        }

        return null;
    }

    public Class getPropertiesClass() {
        if (!(this instanceof SessionMarker)) {
            return UnusedHolder.class;
        }

        return UnusedHolder.class;
    }

    public String getFileName() {
        if (this instanceof SessionMarker) {
            return "session_properties.txt";
        }

        return "persistent_properties.txt";
    }

    @Override
    public final File write(Context context) {
        FileOutputStream fos = null;

        try {
            fos = context.openFileOutput(getFileName(), Context.MODE_PRIVATE);

            Class aClass = getPropertiesClass();
            PropertyReadable props = getProperties();
            Map<String, String> values = new HashMap();

            if (props != null) {
                try {
                    Field[] fields = aClass.getDeclaredFields();

                    for (Field f : fields) {
                        // Only static fields are read, since getInt(null) needs no instance; a
                        // static field getInt cannot read throws, ending the whole scan and
                        // keeping only values gathered before it.
                        if (Modifier.isStatic(f.getModifiers())) {
                            String fieldName = f.getName();

                            // A field named ACCESS_TOKEN is never written, and properties whose
                            // value is null are left out.
                            if (!"ACCESS_TOKEN".equals(fieldName)) {
                                int propId = f.getInt(null);
                                Object obj = props.get(propId);

                                if (obj != null) {
                                    values.put(fieldName, obj.toString());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            String nl = System.getProperty("line.separator");

            for (Map.Entry<String, String> entry : values.entrySet()) {
                // For a static field FOO holding 7 where props.get(7) returns x, the line is FOO,
                // two tabs, =, two tabs, x and the system line separator; HashMap gives no fixed
                // line order.
                String content = entry.getKey() + "\t\t=\t\t" + entry.getValue() + nl;
                fos.write(content.getBytes());
            }
        } catch (IOException ioe) {
            Log.e(getClass().getSimpleName(), "rageshake/fail to get persistent properties.", ioe);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    Log.e(getClass().getSimpleName(), "rageshake/fail to close file output stream for persistent properties.", e2);
                }
            }
        }

        return new File(context.getFilesDir(), getFileName());
    }
}
