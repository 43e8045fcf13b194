/*
 * Keeps a public raw list of entries, each pairing a data class with a ResourceDecoder for it;
 * this class itself never adds to or searches the list.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import codec.ResourceDecoder;

public final class ConverterRegistry {
    public final ArrayList entries = new ArrayList();

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceDecoder<T> converter;

        public Entry(@NonNull Class<T> cls, @NonNull ResourceDecoder<T> resourceDecoder) {
            this.dataClass = cls;
            this.converter = resourceDecoder;
        }
    }
}
