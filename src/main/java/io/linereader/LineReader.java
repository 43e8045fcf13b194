/*
 * Reads text lines from a file stream through an 8192-byte buffer and decodes them as UTF-8. It
 * splits on LF and drops a CR that comes directly before the LF. position and limit mark the
 * unread bytes in buffer, readLine consumes up to and including the next LF, and it refills the
 * buffer when the two meet. readLine and close both lock on the input stream, and a null buffer
 * marks the reader as closed. A stream that ends without a final LF throws EOFException, so
 * trailing unterminated text is never returned.
 */
package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buffer;
    public int limit;
    public final InputStream input;
    public int position;

    public LineReader(FileInputStream inputStream, Charset charset) {
        if (charset == null) {
            // Throwing null raises a NullPointerException, so a null charset fails before any
            // field is set.
            throw null;
        }
        // Only a charset equal to StandardCharsets.UTF_8 is accepted; any other is rejected here rather
        // than at the first read.
        if (!charset.equals(StandardCharsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.input = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Returns the next line without its terminator. For example, buffered bytes "ab\r\ncd\n" give
     * "ab" and then "cd", and position ends past the second LF.
     */
    public String readLine() throws IOException {
        synchronized (this.input) {
            if (this.buffer != null) {
                String str;
                int i;
                int read;
                // The buffer is refilled only after every buffered byte has been used. The refill
                // overwrites it from index 0.
                if (this.position >= this.limit) {
                    read = this.buffer.length;
                    i = this.input.read(this.buffer, 0, read);
                    if (i != -1) {
                        this.position = 0;
                        this.limit = i;
                    } else {
                        throw new EOFException();
                    }
                }
                i = this.position;
                while (i != this.limit) {
                    if (this.buffer[i] == (byte) 10) {
                        int lineEnd;
                        // The CR check needs a byte before the LF inside the current line. An LF
                        // sitting at position gives an empty line.
                        if (i != this.position) {
                            lineEnd = i - 1;
                            if (this.buffer[lineEnd] == (byte) 13) {
                                str = new String(this.buffer, this.position, lineEnd - this.position, this.charset.name());
                                this.position = i + 1;
                                return str;
                            }
                        }
                        lineEnd = i;
                        str = new String(this.buffer, this.position, lineEnd - this.position, this.charset.name());
                        this.position = i + 1;
                        return str;
                    }
                    i++;
                }
                // The line continues past the buffered bytes; collect it across refills.
                ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream((this.limit - this.position) + 80) {
                    @Override
                    public String toString() {
                        // A trailing CR is dropped here because it may have been the last byte of
                        // one fill, with its LF arriving in the next fill.
                        int length = this.count > 0 && this.buf[this.count - 1] == (byte) 13 ? this.count - 1 : this.count;
                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            // The constructor admits only UTF-8, which every Java platform must
                            // support, so this catch is not expected to run.
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    // Saves the unterminated tail before the refill overwrites the buffer.
                    lineBuffer.write(this.buffer, this.position, this.limit - this.position);
                    // Marks the buffer as empty before reading. If the read throws or hits end of
                    // stream, the next call refills instead of rereading consumed bytes, but the
                    // partial line collected so far is lost.
                    this.limit = -1;
                    read = this.buffer.length;
                    i = this.input.read(this.buffer, 0, read);
                    if (i != -1) {
                        this.position = 0;
                        this.limit = i;
                        read = this.position;
                        while (read != this.limit) {
                            if (this.buffer[read] == (byte) 10) {
                                // When LF is the first byte of the refill, nothing is added,
                                // because the saved bytes already form the whole line.
                                if (read != this.position) {
                                    lineBuffer.write(this.buffer, this.position, read - this.position);
                                }
                                i = read + 1;
                                // Bytes after the LF stay buffered for the next call.
                                this.position = i;
                                return lineBuffer.toString();
                            } else {
                                read++;
                            }
                        }
                    } else {
                        throw new EOFException();
                    }
                }
            }
            // Reached only after close has set the buffer to null.
            throw new IOException("LineReader is closed");
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.input) {
            if (this.buffer != null) {
                this.buffer = null;
                this.input.close();
            }
        }
    }
}
