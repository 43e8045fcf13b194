/*
 * Hands back the shared ClipAdMerger.INSTANCE on every get() instead of constructing one.
 */
package app.clips;

import dagger.internal.Factory;

public final class ClipAdMergerFactory implements Factory {
    @Override
    public Object get() {
        return ClipAdMerger.INSTANCE;
    }
}
