/*
 * Groups transcoder entries into lists keyed by string and remembers the order in which keys were
 * first seen. getEntries hands out the mutable list for a key, creating it on first use, and
 * findConverters walks the keys in that order to gather result classes. Both methods synchronize
 * on the index.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import codec.ResourceTranscoder;

public final class DecoderIndex {
    public final HashMap entriesByKey = new HashMap();
    public final ArrayList keys = new ArrayList();

    @NonNull
    public final synchronized List<Entry<?, ?>> getEntries(@NonNull String str) {
        List<Entry<?, ?>> list;
        // Recording each key once keeps findConverters from visiting a bucket twice.
        if (!this.keys.contains(str)) {
            this.keys.add(str);
        }
        list = (List) this.entriesByKey.get(str);
        if (list == null) {
            list = new ArrayList();
            this.entriesByKey.put(str, list);
        }
        return list;
    }

    @NonNull
    public final synchronized ArrayList findConverters(@NonNull Class cls, @NonNull Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List<Entry> list = (List) this.entriesByKey.get((String) it.next());
            if (list != null) {
                for (Entry entry : list) {
                    // Example: with cls String and cls2 Object, an entry from CharSequence to
                    // byte[] matches, because CharSequence accepts String and Object accepts
                    // byte[]; byte[] is added once even if several entries yield it.
                    if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass) && !arrayList.contains(entry.resourceClass)) {
                        arrayList.add(entry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    public static final class Entry<T, R> {
        public final Class<T> dataClass;
        public final ResourceTranscoder<T, R> decoder;
        public final Class<R> resourceClass;

        public Entry(@NonNull Class<T> cls, @NonNull Class<R> cls2, ResourceTranscoder<T, R> resourceTranscoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.decoder = resourceTranscoder;
        }
    }
}
