package app.clips;

import app.exceptions.Factory;

public final class ClipAdMergerFactory implements Factory {
    @Override
    public Object get() {
        // Needs no dependencies; every call returns a fresh ClipAdMerger.
        return new ClipAdMerger();
    }
}
