/*
 * The factory builds a new ClipState on every get call, with no caching.
 */
package app.clips.pager;

public final class ClipFactory implements dagger.internal.Factory {

    @Override
    public final Object get() {
        return new ClipState();
    }
}
