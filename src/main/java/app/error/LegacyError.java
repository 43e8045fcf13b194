/*
 * Deprecated checked exception that carries only a message string.
 */
package app.error;

@Deprecated
public final class LegacyError extends Exception {
    public LegacyError(String message) {
        super(message);
    }
}
