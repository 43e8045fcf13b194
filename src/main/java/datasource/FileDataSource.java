package datasource;

import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;

/** A {@link DataSource} for reading from a local file. */
public final class FileDataSource extends BaseDataSource {

  /** {@link DataSource.Factory} for {@link FileDataSource} instances. */
  public static final class Factory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
      // Instances from this factory always report isNetwork as false.
      return new FileDataSource(/* isNetwork= */ false);
    }
  }

  /** Thrown when an error is encountered opening or reading a file. */
  public static final class FileDataSourceException extends DataSourceException {

    public FileDataSourceException(Throwable cause, int errorCode) {
      super(cause, errorCode);
    }

    public FileDataSourceException(int errorCode, String message, Throwable cause) {
      super(message, cause, errorCode);
    }
  }

  public RandomAccessFile file;

  public Uri uri;
  public long bytesRemaining;
  /**
   * Set only after open() succeeds, so close() calls transferEnded() once per successful open and
   * never for a failed one.
   */
  public boolean opened;

  public FileDataSource(boolean isNetwork) {
    super(isNetwork);
  }

  @Override
  public long open(DataSpec dataSpec) throws FileDataSourceException {
    Uri uri = dataSpec.uri;
    this.uri = uri;

    // transferInitializing runs before the file is opened; transferStarted runs only once the
    // length has been validated.
    transferInitializing(dataSpec);
    RandomAccessFile file = openLocalFile(uri);
    // Stored before seeking so close() can still release the file if seek or length throws.
    this.file = file;
    long bytesRemaining;
    try {
      // Example: a 1000-byte file read from position 200 with length -1 leaves 800 bytes; from
      // position 1200 it gives -200, rejected below.
      file.seek(dataSpec.position);
      // A length of -1 means "read to the end of the file".
      bytesRemaining = dataSpec.length == -1 ? file.length() - dataSpec.position :
          dataSpec.length;
      this.bytesRemaining = bytesRemaining;
    } catch (IOException e) {
      throw new FileDataSourceException(e, 2000);
    }
    if (bytesRemaining < 0) {
      throw new FileDataSourceException(2008, null, null);
    }
    opened = true;
    transferStarted(dataSpec);
    return this.bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
    // A zero-length request returns 0 even when no bytes remain.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      // End of input.
      return -1;
    }

    int bytesRead;
    try {
      // The cast cannot overflow because the minimum never exceeds readLength, an int.
      bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
    } catch (IOException e) {
      throw new FileDataSourceException(e, 2000);
    }

    // At end of file read returns -1, which leaves bytesRemaining and the transferred count
    // unchanged.
    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
      bytesTransferred(bytesRead);
    }

    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    // Can be called without a prior open, or twice; the finally block clears the file and ends the
    // transfer even if closing throws.
    uri = null;
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e, 2000);
    } finally {
      file = null;
      if (opened) {
        opened = false;
        transferEnded();
      }
    }
  }

  /**
   * Opens the file for read.
   *
   * @param uri The file URI.
   * @return The opened file.
   * @throws FileDataSourceException If an error occurs opening the file.
   */
  private static RandomAccessFile openLocalFile(Uri uri) throws FileDataSourceException {
    try {
      // A URI with no path makes requireNonNull throw, which is reported with code 2000.
      return new RandomAccessFile(Objects.requireNonNull(uri.getPath()), "r");
    } catch (FileNotFoundException e) {
      // A '?' or '#' in a parsed path string moves text into the query or fragment, so getPath
      // names a different file.
      if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
        throw new FileDataSourceException(
            1004,
            String.format(
                "uri has query and/or fragment, which are not supported. Did you call Uri.parse()"
                    + " on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to"
                    + " avoid this. path=%s,query=%s,fragment=%s",
                uri.getPath(), uri.getQuery(), uri.getFragment()),
            e);
      }
      // ErrnoException exists only from API 21, so older releases always get 2005 here.
      throw new FileDataSourceException(
          e,
          Util.SDK_INT >= 21 && AccessDeniedChecker.isAccessDenied(e.getCause()) ?
              2006 :
              2005);
    } catch (SecurityException e) {
      throw new FileDataSourceException(e, 2006);
    } catch (RuntimeException e) {
      throw new FileDataSourceException(e, 2000);
    }
  }

  public static final class AccessDeniedChecker {

    /**
     * Checks if the given {@link Throwable} is caused by Android's access denied error.
     *
     * @param throwable The exception to check.
     * @return {@code true} if it was caused by Android's EACCES error.
     */
    public static boolean isAccessDenied(Throwable throwable) {
      // Returns false for null or any other throwable, since instanceof is false for them.
      return isEaccesError(throwable);
    }

    private static boolean isEaccesError(Throwable throwable) {
      return throwable instanceof ErrnoException
          && ((ErrnoException) throwable).errno == OsConstants.EACCES;
    }
  }
}
