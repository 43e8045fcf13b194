package datasource;

import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.common.base.Ascii;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/** Thrown when an error is encountered when trying to read from an HTTP data source. */
public class HttpDataSourceException extends DataSourceException {

  /** Returns {@code errorCode}, adjusted for {@code type}. */
  public static int mapErrorCode(int errorCode, int type) {
    // An unspecified I/O error (2000) of type 1 is reported as 2001.
    return errorCode == 2000 && type == 1
        ? 2001
        : errorCode;
  }

  /** The type of operation that produced the error. */
  public final int type;

  /** Creates an instance with error code 2008 and type 1. */
  public HttpDataSourceException() {
    // 2008 is not 2000, so the mapping leaves it unchanged.
    super(mapErrorCode(2008, 1));
    this.type = 1;
  }

  /**
   * Creates an instance of type 1.
   *
   * @param messagePattern The detail message.
   * @param errorCode A code which categorizes the error.
   */
  public HttpDataSourceException(String messagePattern, int errorCode) {
    super(messagePattern, mapErrorCode(errorCode, 1));
    this.type = 1;
  }

  /**
   * Creates an instance.
   *
   * @param cause The cause of the exception.
   * @param errorCode A code which categorizes the error.
   * @param type The type of operation that produced the error.
   */
  public HttpDataSourceException(IOException cause, int errorCode, int type) {
    // Example: code 2000 with type 1 becomes 2001, with type 2 it stays 2000; every other code
    // passes through.
    super(cause, mapErrorCode(errorCode, type));
    this.type = type;
  }

  /**
   * Creates an instance of type 1.
   *
   * @param messagePattern The detail message.
   * @param cause The cause of the exception.
   * @param errorCode A code which categorizes the error.
   */
  public HttpDataSourceException(String messagePattern, IOException cause, int errorCode) {
    super(messagePattern, cause, mapErrorCode(errorCode, 1));
    this.type = 1;
  }

  public static HttpDataSourceException createFor(IOException cause, int type) {
    String message = cause.getMessage();
    // SocketTimeoutException extends InterruptedIOException, so it must be tested first or
    // timeouts would get 1004. The regex must match the whole lower-cased message, such as
    // "cleartext http traffic to host not permitted"; a null message skips it.
    int errorCode =
        cause instanceof SocketTimeoutException
            ? 2002
            : cause instanceof InterruptedIOException
                ? 1004
                : message != null
                        && Ascii.toLowerCase(message).matches("cleartext.*not permitted.*")
                    ? 2007
                    : 2001;
    // The cleartext case ignores the given type and always yields type 1.
    return errorCode == 2007
        ? new CleartextNotPermittedException(
        "Cleartext HTTP traffic not permitted. See"
            + " https://exoplayer.dev/issues/cleartext-not-permitted",
        cause,
        2007)
        : new HttpDataSourceException(cause, errorCode, type);
  }
}
