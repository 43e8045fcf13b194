/*
 * Dagger factory that builds a new StoryEventTracker on each get() from six providers, casting
 * each value to StoryNavigator, ViewerSource, PageRepository, ContentDataSource, ContentPlayer and
 * ScopeId in the order the tracker's constructor takes them.
 */
package app.tracking2;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import app.video.ContentPlayer;
import app.viewer.ContentDataSource;
import app.storyteller.viewer.ScopeId;
import app.storyteller.viewer.StoryNavigator;

public final class ReaderProvider implements Factory {
    public final Provider settingsProvider;
    public final Provider stateProvider;
    public final Provider catalogProvider;
    public final Provider timerProvider;
    public final Provider playbackProvider;
    public final Provider sessionProvider;

    /**
     * Only the last argument is typed InstanceFactory; it is stored as a plain Provider like the
     * others.
     */
    public ReaderProvider(Provider settings, Provider state,
                          Provider catalog, Provider timer,
                          Provider playback, InstanceFactory session) {
        this.settingsProvider = settings;
        this.stateProvider = state;
        this.catalogProvider = catalog;
        this.timerProvider = timer;
        this.playbackProvider = playback;
        this.sessionProvider = session;
    }

    @Override
    public Object get() {
        // A provider that yields an object of the wrong type fails here with ClassCastException,
        // before the tracker is created.
        StoryNavigator settings = (StoryNavigator) settingsProvider.get();
        ViewerSource state = (ViewerSource) stateProvider.get();
        PageRepository catalog = (PageRepository) catalogProvider.get();
        ContentDataSource timer = (ContentDataSource) timerProvider.get();
        ContentPlayer playback = (ContentPlayer) playbackProvider.get();
        ScopeId session = (ScopeId) sessionProvider.get();
        return new StoryEventTracker(settings, state, catalog, timer, playback, session);
    }
}
