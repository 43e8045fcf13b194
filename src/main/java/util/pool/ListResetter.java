/*
 * Resetter that empties a pooled list with clear. An object that is not a List throws
 * ClassCastException.
 */
package util.pool;

import androidx.annotation.NonNull;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(@NonNull Object obj) {
        ((List) obj).clear();
    }
}
