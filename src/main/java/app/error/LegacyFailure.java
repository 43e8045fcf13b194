/*
 * Deprecated checked exception that carries only a message string.
 */
package app.error;

@Deprecated
public final class LegacyFailure extends Exception {
    public LegacyFailure(String message) {
        super(message);
    }
}
