/*
 * Checked exception that carries only a message string supplied by the caller.
 */
package app.payment3;

public final class InvalidNameException extends Exception {
    public InvalidNameException(String str) {
        super(str);
    }
}
