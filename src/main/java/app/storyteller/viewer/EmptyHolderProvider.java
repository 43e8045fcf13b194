/*
 * Dagger factory with no dependencies that returns a new AdsEmptyHolder on each get.
 */
package app.storyteller.viewer;

import dagger.internal.Factory;

public final class EmptyHolderProvider implements Factory {

    @Override
    public final Object get() {
        return new AdsEmptyHolder();
    }
}
