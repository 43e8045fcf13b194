package app.clips.pager;

import javax.inject.Provider;

/**
 * Holds one Provider reference as an immutable value.
 */
public final class SourceRef {

    public final Provider source;

    public SourceRef(Provider source) {
        this.source = source;
    }
}
