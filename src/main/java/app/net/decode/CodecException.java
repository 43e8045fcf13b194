/*
 * Non-final base checked exception for codec failures, carrying a message and cause.
 */
package app.net.decode;

public class CodecException extends Exception {
    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
