/*
 * Maps a ClassKey built from three classes to a list of classes; each register call writes one
 * entry while holding a lock on the map.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import keys.ClassKey;

import collection.ArrayMap;

public final class RegisteredClassesIndex {
    public final AtomicReference<ClassKey> lookupKey = new AtomicReference<>();
    public final ArrayMap<ClassKey, List<Class<?>>> registeredClasses = new ArrayMap<>();

    public final void register(@NonNull Class<?> cls, @NonNull Class<?> cls2, @NonNull Class<?> cls3, @NonNull List<Class<?>> list) {
        synchronized (this.registeredClasses) {
            this.registeredClasses.put(new ClassKey(cls, cls2, cls3), list);
        }
    }
}
