/*
 * Maps a time in microseconds to a sample index by computing timeUs × sampleRate / 1,000,000,
 * bounded to 0 through totalSamples − 1. For example, 2,000,000 µs at 44,100 Hz gives 88,200.
 */
package media.seek;

import cs.Util;

import mq.BinarySearchSeeker;
import mq.StreamMetadata;

public final class SeekMapImpl implements BinarySearchSeeker.TimestampConverter {
    public final StreamMetadata seekMap;

    public SeekMapImpl(StreamMetadata seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public long getPositionUs(long timeUs) {
        return Util.constrainValue(timeUs * this.seekMap.sampleRate / 1000000L, 0L, this.seekMap.totalSamples - 1L);
    }
}
