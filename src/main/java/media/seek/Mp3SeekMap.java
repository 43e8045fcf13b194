/*
 * Supports a binary-search seek over a stream whose frames start with a given 16-bit sync word and
 * carry a sample number in their header. SeekPointFinder.searchForTimestamp starts at a candidate
 * byte. It peeks the first valid frame header at or after that byte, then the next header found
 * after skipping ahead by at least the minimum frame size. It then reports whether the target
 * sample falls between the two headers, at or after the second one, or before the first. The scan
 * moves only the peek position, and each offset is measured from input.getPosition(). Mp3SeekMap
 * passes its bounds to BinarySearchSeeker unchanged.
 */
package media.seek;

import cs.ParsableByteArray;

import java.io.IOException;

import mq.BinarySearchSeeker;
import mq.ExtractorInput;
import mq.FrameReader;
import mq.StreamMetadata;

public final class Mp3SeekMap extends BinarySearchSeeker {

    public static final class SeekPointFinder implements BinarySearchSeeker.TimestampSeeker {
        public final StreamMetadata format;
        /**
         * Shared across calls. readFrameHeader fills it, and findFrameTimestamp then reads its
         * sampleNumber.
         */
        public final FrameReader.SampleNumberHolder frameHeader = new FrameReader.SampleNumberHolder();
        public final int syncWord;

        public SeekPointFinder(StreamMetadata format, int syncWord) {
            this.format = format;
            this.syncWord = syncWord;
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long target) throws IOException {
            long position = input.getPosition();
            long leftTimestamp = findFrameTimestamp(input);
            long leftPeekPosition = input.getPeekPosition();
            // After a match the peek position sits at the first frame's start, so this skip keeps
            // the second scan from finding the same header again.
            input.advancePeekPosition(Math.max(6, this.format.minFrameSize));
            long rightTimestamp = findFrameTimestamp(input);
            long rightPeekPosition = input.getPeekPosition();
            // With a left sample of 4096 and a right sample of 8192, a target of 5000 returns 0 at
            // the left frame. A target of 9000 returns -2 with 8192 at the right frame, and a
            // target of 1000 returns -1 with 4096 at the starting position.
            if (leftTimestamp <= target && rightTimestamp > target) {
                return new BinarySearchSeeker.TimestampSearchResult(0, -9223372036854775807L, leftPeekPosition);
            }
            if (rightTimestamp <= target) {
                return new BinarySearchSeeker.TimestampSearchResult(-2, rightTimestamp, rightPeekPosition);
            }
            return new BinarySearchSeeker.TimestampSearchResult(-1, leftTimestamp, position);
        }

        // Advances the peek position to the next valid frame header and returns its sample number.
        public long findFrameTimestamp(ExtractorInput input) throws IOException {
            // Only start positions more than 6 bytes before the end of the input are tried.
            while (input.getPeekPosition() < input.getLength() - 6L) {
                long frameStart = input.getPeekPosition();
                byte[] syncBytes = new byte[2];
                int total = 0;
                input.peekFully(0, 2, syncBytes);
                // Forms a big-endian 16-bit value from the two peeked bytes so it can be compared
                // with syncWord.
                int sync = (syncBytes[0] & 0xff) << 8 | syncBytes[1] & 0xff;
                if (sync == this.syncWord) {
                    // A new 16-byte scratch for each candidate holds the two sync bytes plus up to
                    // 14 peeked bytes.
                    ParsableByteArray scratch = new ParsableByteArray(16);
                    System.arraycopy(syncBytes, 0, scratch.data, 0, 2);
                    byte[] data = scratch.data;
                    int read;
                    for (; total < 14; total += read) {
                        read = input.peek(2 + total, 14 - total, data);
                        if (read == -1) {
                            break;
                        }
                    }
                    // Near the end of the input fewer than 14 bytes may arrive. Setting the limit
                    // to the count actually read means the header parse sees only real bytes.
                    scratch.setLimit(total);
                    // Peeking moved the peek position, so it is rewound to frameStart. The offset
                    // frameStart - getPosition is measured from the read position.
                    input.resetPeekPosition();
                    input.advancePeekPosition((int) (frameStart - input.getPosition()));
                    if (FrameReader.readFrameHeader(scratch, this.format, this.syncWord, this.frameHeader)) {
                        // Leaving the loop here keeps the peek position at frameStart, which the
                        // caller records as the frame's position.
                        break;
                    }
                } else {
                    input.resetPeekPosition();
                    input.advancePeekPosition((int) (frameStart - input.getPosition()));
                }
                // No valid header starts here, so the scan tries the next byte.
                input.advancePeekPosition(1);
            }
            // The peek position is still inside the scan range only when the loop ended on a
            // matched header.
            if (input.getPeekPosition() < input.getLength() - 6L) {
                return this.frameHeader.sampleNumber;
            }
            // When no header is found, the peek position moves to the end and totalSamples is
            // reported, so the target compares as lying before it.
            input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
            return this.format.totalSamples;
        }

        @Override
        public void reset() {
        }
    }

    public Mp3SeekMap(BinarySearchSeeker.TimestampConverter timestampAdjuster, BinarySearchSeeker.TimestampSeeker timestampSeeker, long timeStart, long timeEnd, long byteStart, long byteEnd, long bytesPerFrame, int minimumRange) {
        super(timestampAdjuster, timestampSeeker, timeStart, timeEnd, byteStart, byteEnd, bytesPerFrame, minimumRange);
    }
}
