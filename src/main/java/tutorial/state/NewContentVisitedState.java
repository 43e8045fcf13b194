package tutorial.state;

import org.jetbrains.annotations.NotNull;

/**
 * An immutable value recording whether two content areas have been visited. Equality, hashing and
 * toString cover both flags in the same order.
 */
public final class NewContentVisitedState {

    public final boolean dealsContentVisited;
    public final boolean recommendationsTinderContentVisited;

    public NewContentVisitedState(
            boolean dealsContentVisited,
            boolean recommendationsTinderContentVisited
    ) {
        this.dealsContentVisited = dealsContentVisited;
        this.recommendationsTinderContentVisited = recommendationsTinderContentVisited;
    }

    /**
     * The default marks both areas as visited, the opposite of the tutorial state's all-false
     * default.
     */
    public NewContentVisitedState() {
        this(true, true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NewContentVisitedState)) return false;

        final NewContentVisitedState that = (NewContentVisitedState) other;
        // Both flags must match, and the final class makes the instanceof check an exact type
        // test.
        if (this.dealsContentVisited != that.dealsContentVisited) return false;
        if (this.recommendationsTinderContentVisited != that.recommendationsTinderContentVisited)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses 1231 for true and 1237 for false, chained with 31. The default (true, true) hashes
        // to 1231 * 31 + 1231 = 39392.
        int result = (dealsContentVisited ? 1231 : 1237);
        result = 31 * result + (recommendationsTinderContentVisited ? 1231 : 1237);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // Example output: NewContentVisitedState(dealsContentVisited=true,
        // recommendationsTinderContentVisited=true).
        final StringBuilder b = new StringBuilder();
        b.append("NewContentVisitedState(");
        b.append("dealsContentVisited=");
        b.append(this.dealsContentVisited);
        b.append(", recommendationsTinderContentVisited=");
        b.append(this.recommendationsTinderContentVisited);
        b.append(")");
        return b.toString();
    }
}
