/*
 * Unchecked exception that carries a message, with NO_CLIPS as one shared instance created when
 * the class loads.
 */
package app.clips;

public final class NoClipsFoundException extends RuntimeException {

    public static final NoClipsFoundException NO_CLIPS = new NoClipsFoundException("No clips found");

    public NoClipsFoundException(String message) {
        super(message);
    }
}
