/*
 * Maps playback times to byte offsets for audio stored as equal-sized blocks, each holding
 * samplesPerBlock samples. For instance, with 8000 Hz, 1000 samples and 256 bytes per block and
 * data from byte 44 to 2604, there are 10 blocks of 1.25 s total.
 */
package app.audio;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

/**
 * A {@link SeekMap} that approximates seek positions based on constant
 * bitrate assumptions.
 */
public final class ConstantBitrateSeekMap implements SeekMap {
    public final AudioStreamFormat format;
    public final long blockCount;
    public final long dataStartPosition;
    public final long durationUs;
    public final int samplesPerBlock;

    public ConstantBitrateSeekMap(AudioStreamFormat format, int frameCount, long firstFramePosition, long dataEndExclusive) {
        this.format = format;
        this.samplesPerBlock = frameCount;
        this.dataStartPosition = firstFramePosition;

        // Byte length of the audio data, divided into whole blocks below; a trailing partial block
        // is dropped.
        long totalFrames = dataEndExclusive - firstFramePosition;
        this.blockCount = totalFrames / format.frameSize;
        // Total samples converted to microseconds: 10 blocks times 1000 samples at 8000 Hz gives
        // 1250000 us.
        this.durationUs = Util.scaleLargeTimestamp(this.blockCount * frameCount, 1000000L, format.sampleRate);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        AudioStreamFormat format = this.format;
        // Block index for the requested time, rounded down: 300000 us gives
        // 8000*300000/(1000*1000000), which is 2.
        long desiredPosition = (format.sampleRate * timeUs) / (samplesPerBlock * 1000000L);
        // Clamped so times before the start or past the end map to the first or last block.
        long blockIndex = Util.constrainValue(desiredPosition, 0L, blockCount - 1L);

        int frameSize = format.frameSize;
        long seekPosition = (blockIndex * frameSize) + dataStartPosition;
        long timeLessUs = Util.scaleLargeTimestamp(blockIndex * samplesPerBlock, 1000000L, format.sampleRate);

        SeekPoint timeLessSeekPoint = new SeekPoint(timeLessUs, seekPosition);
        // The block start is earlier than requested, so the next block is returned as an upper
        // bound. Block 2 starts at 250000 us and offset 556, so block 3 at 375000 us and offset
        // 812 follows; for the last block or an exact hit, one point is used twice.
        if (timeLessUs < timeUs && blockIndex != blockCount - 1L) {
            long upperBlockIndex = blockIndex + 1;
            long upperTimeUs = Util.scaleLargeTimestamp(upperBlockIndex * samplesPerBlock, 1000000L, format.sampleRate);
            long upperPosition = (upperBlockIndex * frameSize) + dataStartPosition;
            SeekPoint upperSeekPoint = new SeekPoint(upperTimeUs, upperPosition);
            return new SeekMap.SeekPoints(timeLessSeekPoint, upperSeekPoint);
        } else {
            return new SeekMap.SeekPoints(timeLessSeekPoint, timeLessSeekPoint);
        }
    }
}
