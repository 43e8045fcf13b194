/*
 * Keeps encoder entries, each tying a data class to a ResourceEncoder; findEncoder returns the
 * encoder of the first entry whose data class accepts the requested class.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import codec.ResourceEncoder;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList();

    public final synchronized <Z> ResourceEncoder<Z> findEncoder(@NonNull Class<Z> cls) {
        // List order decides ties: an Object entry placed earlier wins over a narrower one placed
        // later, and no match returns null.
        for (int i = 0; i < this.entries.size(); i++) {
            Entry entry = (Entry) this.entries.get(i);
            if (entry.dataClass.isAssignableFrom(cls)) {
                return entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(@NonNull Class<T> cls, @NonNull ResourceEncoder<T> resourceEncoder) {
            this.dataClass = cls;
            this.encoder = resourceEncoder;
        }
    }
}
