package core;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The push settings: a value stored in the push library's preferences, else the default recorded
 * for the key.
 */
public final class PreferenceStore {
    public static final ConcurrentHashMap<String, String> defaults = new ConcurrentHashMap<>();

    public final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public String get(String key) {
        String value = context.getSharedPreferences("com.norrovio.lib.proprties.", Context.MODE_PRIVATE).getString(key, null);
        return value != null ? value : defaults.get(key);
    }
}
