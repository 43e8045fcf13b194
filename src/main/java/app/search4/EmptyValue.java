/*
 * ValueEntry variant that has no fields and carries no value.
 */
package app.search4;

public final class EmptyValue implements ValueEntry {
    public EmptyValue() {
        super();
    }
}
