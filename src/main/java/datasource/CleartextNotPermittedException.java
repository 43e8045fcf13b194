package datasource;

import java.io.IOException;

/** Thrown when cleartext HTTP traffic is not permitted. */
public final class CleartextNotPermittedException extends HttpDataSourceException {

  /**
   * Creates a CleartextNotPermittedException.
   *
   * @param message The detail message.
   * @param cause The cause of the exception.
   * @param errorCode A code which categorizes the error.
   */
  public CleartextNotPermittedException(String message, IOException cause, int errorCode) {
    // Uses the message-and-cause constructor, so type is always 1 and a code of 2000 would become
    // 2001.
    super(message, cause, errorCode);
  }
}
