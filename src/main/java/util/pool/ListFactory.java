/*
 * Factory for pooled objects that makes a new empty ArrayList on each call.
 */
package util.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ListFactory implements FactoryPools.Factory {
    @Override
    @NonNull
    public Object create() {
        return new ArrayList();
    }
}
