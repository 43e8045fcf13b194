/*
 * Dagger factory that builds a new StoryNavigator on every get from the StoriesPlaybackStore that
 * its single provider yields.
 */
package app.storyteller.viewer;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AdsProvider implements Factory {

    public final Provider dependencyProvider;

    public AdsProvider(Provider stories) {
        this.dependencyProvider = stories;
    }

    @Override
    public final Object get() {
        StoriesPlaybackStore story = (StoriesPlaybackStore) this.dependencyProvider.get();

        return new StoryNavigator(story);
    }
}
