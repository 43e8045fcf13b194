/*
 * Builds a new PreferenceStore on each get() call from a Context and a second value taken from the
 * two injected providers; nothing is cached between calls.
 */
package app.prefs;

import android.content.Context;

public final class StorytellerViewModelProvider implements cv.b_2 {
    public final ax.a_2 contextProvider;
    public final ax.a_2 dataProvider;

    public StorytellerViewModelProvider(cv.b_2 contextProvider, ax.a_2 dataProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public final Object get() {
        // Both casts are unchecked, so a provider yielding another type makes get() throw
        // ClassCastException.
        Context ctx = (Context) contextProvider.get();
        iy.a_2 serializer = (iy.a_2) dataProvider.get();
        return new PreferenceStore(ctx, serializer);
    }
}
