/*
 * Dagger factory that builds a new StoryAnalyticsController on each get() from three providers,
 * casting their values to ReaderState, AdTracker and ContentPlayer in constructor order.
 */
package app.tracking2;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.video.ContentPlayer;

public final class SessionProvider implements Factory {
    public final Provider stateProvider;
    public final Provider cursorProvider;
    public final Provider clockProvider;

    public SessionProvider(Provider state, Provider cursor, Provider clock) {
        this.stateProvider = state;
        this.cursorProvider = cursor;
        this.clockProvider = clock;
    }

    @Override
    public Object get() {
        // A provider of another type fails here with ClassCastException before anything is built.
        ReaderState state = (ReaderState) stateProvider.get();
        AdTracker cursor = (AdTracker) cursorProvider.get();
        ContentPlayer clock = (ContentPlayer) clockProvider.get();
        return new StoryAnalyticsController(state, cursor, clock);
    }
}
