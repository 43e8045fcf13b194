/*
 * Three transition kinds, between stories, pages and clips, each carrying a human-readable label
 * string.
 */
package app.tracking2;

public enum NextContentType {
    BETWEEN_STORIES("Between Stories"),
    BETWEEN_PAGES("Between Pages"),
    BETWEEN_CLIPS("Between Clips");

    public final String label;

    NextContentType(String label) {
        this.label = label;
    }
}
