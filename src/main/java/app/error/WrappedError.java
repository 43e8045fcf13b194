/*
 * Checked exception that keeps both a message and the underlying cause for chaining.
 */
package app.error;

public final class WrappedError extends Exception {
    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }
}
