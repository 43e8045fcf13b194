/*
 * Stores load paths in an ArrayMap keyed by a ClassKey built from three classes, guarding each
 * write with a lock on the map.
 */
package app.registry;

import factory.DefaultFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import keys.ClassKey;

import collection.ArrayMap;

import paths.LoadPath;
import paths.LoadPathEntry;

public final class LoadPathRegistry {
    /**
     * Placeholder path over Object types whose single entry has an empty list and a
     * DefaultFactory, so a key can be recorded even without a usable path.
     */
    public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH = new LoadPath<>(Object.class, Object.class, Object.class, Collections.singletonList(new LoadPathEntry(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultFactory(), null)), null);
    public final ArrayMap<ClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
    public final AtomicReference<ClassKey> lookupKey = new AtomicReference<>();

    public final void registerLoadPath(Class<?> cls, Class<?> cls2, Class<?> cls3, LoadPath<?, ?, ?> loadPath) {
        // Readers must lock the same map object to see writes made here in a consistent state.
        synchronized (this.loadPaths) {
            ArrayMap<ClassKey, LoadPath<?, ?, ?>> arrayMap = this.loadPaths;
            ClassKey classKey = new ClassKey(cls, cls2, cls3);
            // A missing load path is stored as the empty placeholder.
            if (loadPath == null) {
                loadPath = EMPTY_LOAD_PATH;
            }
            arrayMap.put(classKey, loadPath);
        }
    }
}
