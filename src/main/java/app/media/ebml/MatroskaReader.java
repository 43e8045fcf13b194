/*
 * Holds the state for reading EBML elements: an output processor, counters for bytes read, nesting
 * depth and element end, a deque of pending id/value pairs, an 8-byte scratch buffer and a
 * VarintSizeReader. readBytesAsLong reuses the scratch buffer for each read.
 */
package app.media.ebml;

import java.io.IOException;
import java.util.ArrayDeque;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mkv.EbmlProcessor;

public final class MatroskaReader {
    public EbmlProcessor output;
    public int bytesRead;
    public int elementDepth;
    public long elementEnd;

    public static final class Element2 {
        public final int id;
        public final long value;

        public Element2(int id, long value) {
            this.id = id;
            this.value = value;
        }
    }

    public final ArrayDeque<Element2> pendingElements;
    public final byte[] buffer;

    public final VarintSizeReader varintReader;

    public MatroskaReader() {
        super();
        this.buffer = new byte[8];
        ArrayDeque<Element2> deque = new ArrayDeque<>();
        this.pendingElements = deque;
        VarintSizeReader varintSizeReader = new VarintSizeReader();
        this.varintReader = varintSizeReader;
    }

    /**
     * Reads numBytes bytes and folds them big-endian into a long, for example 0x01 0x02 gives 258.
     * numBytes must not exceed 8, the buffer length.
     */
    public final long readBytesAsLong(ExtractorInput input, int numBytes) throws IOException {
        byte[] buffer = this.buffer;
        input.readFully(buffer, 0, numBytes);

        long result = 0;
        for (int i = 0; i < numBytes; i++) {
            // Masking with 0xFF keeps a negative byte from sign-extending over the bits already
            // gathered.
            result = (result << 8) | (buffer[i] & 0xFF);
        }

        return result;
    }
}
