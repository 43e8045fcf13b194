/*
 * Checked exception for validation failures, carrying a message but no cause.
 */
package app.error;

public final class ValidationError extends Exception {
    public ValidationError(String message) {
        super(message);
    }
}
