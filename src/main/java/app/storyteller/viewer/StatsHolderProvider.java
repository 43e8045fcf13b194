/*
 * Dagger factory with no dependencies that returns a new StorytellerViewerSession on each get.
 */
package app.storyteller.viewer;

import dagger.internal.Factory;

public final class StatsHolderProvider implements Factory {

    @Override
    public final Object get() {
        return new StorytellerViewerSession();
    }
}
