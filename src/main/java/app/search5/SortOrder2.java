/*
 * Two sort directions, each tied to the lowercase string in its value.
 */
package app.search5;

public enum SortOrder2 {
    ASCENDING("ascending"),
    DESCENDING("descending");

    public final String value;

    SortOrder2(String value) {
        this.value = value;
    }
}
