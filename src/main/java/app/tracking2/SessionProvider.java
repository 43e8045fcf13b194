package app.tracking2;

import app.di.Factory;
import app.inject.DependencyProvider;
import app.video.ContentPlayer;

/**
 * Factory that builds a new StoryAnalyticsController from the state, cursor and clock providers on
 * each get().
 */
public final class SessionProvider implements Factory {
    public final DependencyProvider stateProvider;
    public final DependencyProvider cursorProvider;
    public final DependencyProvider clockProvider;

    public SessionProvider(DependencyProvider state, DependencyProvider cursor, DependencyProvider clock) {
        this.stateProvider = state;
        this.cursorProvider = cursor;
        this.clockProvider = clock;
    }

    @Override
    public Object get() {
        ReaderState state = (ReaderState) stateProvider.get();
        // The value named cursor is cast to AdAnalyticsUseCases; a provider of any other type
        // fails here.
        AdAnalyticsUseCases cursor = (AdAnalyticsUseCases) cursorProvider.get();
        ContentPlayer clock = (ContentPlayer) clockProvider.get();
        return new StoryAnalyticsController(state, cursor, clock);
    }
}
