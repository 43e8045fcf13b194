package app.audio;

/**
 * Immutable holder for stream parameters that ConstantBitrateSeekMap reads: frameSize as bytes per
 * block and sampleRate for time conversion.
 */
public final class AudioStreamFormat {
    public final byte[] codecSpecificData;
    public final int encoding;
    public final int sampleRate;
    public final int frameSize;
    public final int channelCount;

    /**
     * The channelCount parameter is never read; the field of that name takes encoderDelay.
     */
    public AudioStreamFormat(byte[] codecSpecificData, int channelCount, int encoding, int sampleRate, int frameSize, int encoderDelay) {
        this.encoding = encoding;
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.channelCount = encoderDelay;
        this.codecSpecificData = codecSpecificData;
    }
}
