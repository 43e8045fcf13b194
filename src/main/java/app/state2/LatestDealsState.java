/*
 * Immutable state holding one flag for whether the stories error is shown, with equality, hashing
 * and text all based on that flag.
 */
package app.state2;

import org.jetbrains.annotations.NotNull;

public final class LatestDealsState {
    public final boolean showStoriesError;

    /**
     * The no-argument form starts with the error hidden.
     */
    public LatestDealsState() {
        this(false);
    }

    public LatestDealsState(boolean showStoriesError) {
        this.showStoriesError = showStoriesError;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so states that
        // are equal always hash alike.
        return showStoriesError ? 1231 : 1237;
    }

    @Override
    @NotNull
    public final String toString() {
        return "LatestDealsState(showStoriesError=" + showStoriesError + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatestDealsState)) {
            return false;
        }
        LatestDealsState latestDealsState = (LatestDealsState) obj;
        return showStoriesError == latestDealsState.showStoriesError;
    }
}
