/*
 * Reads a variable-length integer in two steps: the highest set bit of the first byte, matched
 * against lengthMasks, gives the total length, and then the remaining bytes are read and combined
 * big-endian. state records that the first byte is already consumed. If reading the rest throws, a
 * retry resumes without rereading it; both return paths reset state to 0.
 */
package app.media.ebml;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.ExtractorInput;

public final class VarintSizeReader {

    /**
     * Entry i is the marker bit of a varint that is i + 1 bytes long.
     */
    public static final long[] lengthMasks = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    public final byte[] buffer = new byte[8];
    public int state;
    public int varintLength;

    public VarintSizeReader() {
        super();
    }

    /**
     * Combines length bytes big-endian, optionally clearing the marker bit. For example, 0x40 0x05
     * with length 2 gives 5 when cleared and 0x4005 when not.
     */
    public static long decodeValue(byte[] buffer, int length, boolean removeLengthDescriptor) {
        long result = buffer[0] & 0xFFL;

        if (removeLengthDescriptor) {
            result &= ~lengthMasks[length - 1];
        }

        for (int i = 1; i < length; i++) {
            result = (result << 8) | (buffer[i] & 0xFFL);
        }

        return result;
    }

    /**
     * Find the varint length encoded by the leading bits of the given byte value.
     *
     * @param byteValue The byte value to search for a valid length mask.
     * @return The varint length in bytes, or -1 if no mask is found.
     */
    public static int findLength(int byteValue) {
        int bufferLength = 8;
        for (int mask = 0; mask < bufferLength; mask++) {
            if ((lengthMasks[mask] & byteValue) != 0L) {
                return mask + 1;
            }
        }
        return -1;
    }


    public long readVarintFromInput(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthDescriptor, int maxLength) throws IOException {
        int state = this.state;

        byte[] buffer = this.buffer;
        if (state == 0) {
            boolean readResult = input.readFully(buffer, 0, 1, allowEndOfInput);
            // -1 means the input ended before the first byte, which readFully reports only when
            // allowEndOfInput is true.
            if (!readResult) {
                return -1L;
            }

            int length = findLength(buffer[0] & 0xFF);
            this.varintLength = length;

            // Only a zero first byte has no set bit and lands here, and state is still 0.
            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            this.state = 1;
        }

        int length = this.varintLength;
        // An overlong value returns -2 with only its first byte consumed; its remaining bytes stay
        // unread.
        if (length > maxLength) {
            this.state = 0;
            return -2L;
        } else {
            if (length != 1) {
                input.readFully(buffer, 1, length - 1);
            }

            this.state = 0;
            return decodeValue(buffer, this.varintLength, removeLengthDescriptor);
        }
    }
}
