/*
 * Codec failure subtype for parse problems; code that catches CodecException also catches it.
 */
package app.net.decode;

public final class CodecParseException extends CodecException {

    public CodecParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
