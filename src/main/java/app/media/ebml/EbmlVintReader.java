/*
 * Reads a variable-length integer by peeking at the input. The leading zero bits of the first byte
 * give how many more bytes follow, the marker bit is cleared, and those bytes are appended
 * big-endian; position counts the bytes covered.
 */
package app.media.ebml;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ExtractorInput;

public final class EbmlVintReader {

    public final ParsableByteArray scratch;
    public int position;

    public EbmlVintReader() {
        super();
        ParsableByteArray scratchBuffer = new ParsableByteArray(8);
        this.scratch = scratchBuffer;
    }

    public final long readVarint(ExtractorInput input) throws IOException {
        input.peekFully(this.scratch.getData(), 0, 1, false);

        int mask = 128;
        int firstByte = this.scratch.getData()[0] & 0xFF;

        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and position does not
        // move.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        } else {
            int length = 0;
            // For example, with 0x41 the mask stops at 0x40 and length is 1, so clearing the mask
            // leaves 1 and one more byte is appended.
            while ((firstByte & mask) == 0) {
                mask >>= 1;
                length++;
            }

            firstByte &= ~mask;
            input.peekFully(this.scratch.getData(), 1, length, false);

            int result = firstByte;
            for (int i = 0; i < length; i++) {
                int byteValue = this.scratch.getData()[i + 1] & 0xFF;
                result = (result << 8) + byteValue;
            }

            this.position += length + 1;
            return result;
        }
    }
}
