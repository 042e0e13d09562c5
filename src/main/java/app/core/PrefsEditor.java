package app.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Collects changes to one SharedPrefs; apply writes them in the background, commit at once.
 * An editor is used for one apply or commit.
 */
public final class PrefsEditor {
    public final SharedPrefs prefs;
    public final Map changes = new HashMap();
    private boolean done;

    public PrefsEditor(SharedPrefs prefs) {
        this.prefs = prefs;
    }

    public static void checkEditable(PrefsEditor editor) {
        if (editor.done) {
            throw new IllegalStateException("editor already applied");
        }
    }

    public PrefsEditor remove(String key) {
        checkEditable(this);
        SharedPrefs.checkKey(key);
        changes.put(key, null);
        return this;
    }

    public void apply() {
        checkEditable(this);
        done = true;
        final JSONObject snapshot = prefs.applyChanges(changes);
        prefs.executor.execute(new Runnable() {
            @Override
            public void run() {
                prefs.write(snapshot);
            }
        });
    }

    public boolean commit() {
        checkEditable(this);
        done = true;
        return prefs.write(prefs.applyChanges(changes));
    }
}
