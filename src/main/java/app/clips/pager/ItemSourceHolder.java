package app.clips.pager;

import app.video.PlayerSource;

/**
 * Wraps a ClipFragment so it can be handed over as a PlayerSource.
 */
public final class ItemSourceHolder implements PlayerSource {

    public final ClipFragment source;

    public ItemSourceHolder(ClipFragment source) {
        this.source = source;
    }
}
