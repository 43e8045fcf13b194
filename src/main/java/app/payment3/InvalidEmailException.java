/*
 * Checked exception that carries only a message string supplied by the caller.
 */
package app.payment3;

public final class InvalidEmailException extends Exception {
    public InvalidEmailException(String str) {
        super(str);
    }
}
