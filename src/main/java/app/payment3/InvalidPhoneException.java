/*
 * Checked exception with a fixed message and no other state.
 */
package app.payment3;

public final class InvalidPhoneException extends Exception {
    public InvalidPhoneException() {
        super("Invalid phone number");
    }
}
