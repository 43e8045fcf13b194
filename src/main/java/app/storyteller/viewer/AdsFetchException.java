/*
 * Unchecked exception for ads fetch failures, with one shared preallocated instance for client
 * errors.
 */
package app.storyteller.viewer;

public final class AdsFetchException extends RuntimeException {

    public static final AdsFetchException CLIENT_ERROR = new AdsFetchException("Error fetching client ads");
    public AdsFetchException(String s) {
        super(s);
    }
}
