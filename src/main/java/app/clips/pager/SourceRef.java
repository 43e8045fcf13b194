package app.clips.pager;

import ax.a_2;

/**
 * Holds one a_2 reference as an immutable value.
 */
public final class SourceRef {

    public final a_2 source;

    public SourceRef(a_2 source) {
        this.source = source;
    }
}
