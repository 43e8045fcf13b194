package tutorial.state;

import org.jetbrains.annotations.NotNull;

/**
 * An immutable value recording whether two new-content tutorials have been seen. Equality, hashing
 * and toString cover both flags, in the same field order each time.
 */
public final class NewContentTutorialState {

    public final boolean dealsNewContentTutorialSeen;
    public final boolean recommendationsTinderNewContentTutorialSeen;

    public NewContentTutorialState(
            boolean dealsNewContentTutorialSeen,
            boolean recommendationsTinderNewContentTutorialSeen
    ) {
        this.dealsNewContentTutorialSeen = dealsNewContentTutorialSeen;
        this.recommendationsTinderNewContentTutorialSeen = recommendationsTinderNewContentTutorialSeen;
    }

    /**
     * The default treats both tutorials as not seen, so both flags are false.
     */
    public NewContentTutorialState() {
        this(false, false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Because the class is final, the instanceof check is enough to match only this exact
        // type.
        if (!(other instanceof NewContentTutorialState)) return false;

        final NewContentTutorialState that = (NewContentTutorialState) other;
        if (this.dealsNewContentTutorialSeen != that.dealsNewContentTutorialSeen) return false;
        if (this.recommendationsTinderNewContentTutorialSeen != that.recommendationsTinderNewContentTutorialSeen)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each flag maps to 1231 or 1237, the same values Boolean.hashCode uses. For example,
        // (true, false) gives 1231 * 31 + 1237 = 39398.
        int result = (dealsNewContentTutorialSeen ? 1231 : 1237);
        result = 31 * result + (recommendationsTinderNewContentTutorialSeen ? 1231 : 1237);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // Example output: NewContentTutorialState(dealsNewContentTutorialSeen=true,
        // recommendationsTinderNewContentTutorialSeen=false).
        final StringBuilder b = new StringBuilder();
        b.append("NewContentTutorialState(");
        b.append("dealsNewContentTutorialSeen=");
        b.append(this.dealsNewContentTutorialSeen);
        b.append(", recommendationsTinderNewContentTutorialSeen=");
        b.append(this.recommendationsTinderNewContentTutorialSeen);
        b.append(")");
        return b.toString();
    }
}
