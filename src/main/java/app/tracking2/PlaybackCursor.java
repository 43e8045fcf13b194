/*
 * Mutable position record tied to a StoryAnalyticsController, starting at index 0 and timestamp 0.
 */
package app.tracking2;

public final class PlaybackCursor {
    public final StoryAnalyticsController store;

    public int index;
    public long timestamp;

    public PlaybackCursor(StoryAnalyticsController store) {
        this.store = store;
        this.index = 0;
        this.timestamp = 0L;
    }
}
