package app.audio;

import cs.s0_2;

import mq.v_2;
import mq.w_2;

/**
 * A {@link v_2} that approximates seek positions based on constant
 * bitrate assumptions.
 */
public final class ConstantBitrateSeekMap implements v_2 {
    public final AudioStreamFormat format;
    public final long blockCount;
    public final long dataStartPosition;
    public final long durationUs;
    public final int samplesPerBlock;

    public ConstantBitrateSeekMap(AudioStreamFormat format, int frameCount, long firstFramePosition, long dataEndExclusive) {
        this.format = format;
        this.samplesPerBlock = frameCount;
        this.dataStartPosition = firstFramePosition;

        long totalFrames = dataEndExclusive - firstFramePosition;
        // Integer division drops a trailing partial frame: 1050 bytes with frameSize 100 gives 10
        // blocks.
        this.blockCount = totalFrames / format.frameSize;
        // Duration in microseconds is blocks × samplesPerBlock × 1e6 / sampleRate, e.g. 10 × 1152
        // × 1e6 / 44100 ≈ 261224.
        this.durationUs = s0_2.I(this.blockCount * frameCount, 1000000L, format.sampleRate);
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final v_2.a_2 d(long timeUs) {
        AudioStreamFormat format = this.format;
        // Converts time to a block index by flooring, e.g. 44100 × 1000000 / (1152 × 1e6) = 38.
        long desiredPosition = (format.sampleRate * timeUs) / (samplesPerBlock * 1000000L);
        // Clamps the index into [0, blockCount − 1] so times past the end seek to the last block.
        long blockIndex = s0_2.k(desiredPosition, 0L, blockCount - 1L);

        int frameSize = format.frameSize;
        long seekPosition = (blockIndex * frameSize) + dataStartPosition;
        long timeLessUs = s0_2.I(blockIndex * samplesPerBlock, 1000000L, format.sampleRate);

        w_2 timeLessSeekPoint = new w_2(timeLessUs, seekPosition);
        // A second, later seek point is returned only when the target lies strictly between blocks
        // and another block exists after this one.
        if (timeLessUs < timeUs && blockIndex != blockCount - 1L) {
            long upperBlockIndex = blockIndex + 1;
            long upperTimeUs = s0_2.I(upperBlockIndex * samplesPerBlock, 1000000L, format.sampleRate);
            long upperPosition = (upperBlockIndex * frameSize) + dataStartPosition;
            w_2 upperSeekPoint = new w_2(upperTimeUs, upperPosition);
            return new a_2(timeLessSeekPoint, upperSeekPoint);
        } else {
            return new a_2(timeLessSeekPoint, timeLessSeekPoint);
        }
    }
}
