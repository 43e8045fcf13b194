/*
 * Checked exception for parse failures, carrying a message but no cause.
 */
package app.error;

public final class ParseError extends Exception {
    public ParseError(String message) {
        super(message);
    }
}
