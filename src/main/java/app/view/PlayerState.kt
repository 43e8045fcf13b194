/*
 * Holds the mutable text and numbers that PlayerDebugDrawable shows. Its init block and
 * PlayerEventLogger write these values, and draw reads them. Strings default to empty and numbers
 * to zero until a seed or event sets them. equals, hashCode and toString cover all nineteen
 * fields, so two states are equal only when every displayed value matches.
 */
package app.view

class PlayerState {
    /**
     * Set by PlayerDebugDrawable to "@" followed by the player's hash code in hex.
     */
    var instance = ""
    var isReleased = false
    var playWhenReady = false
    var playWhenReadyChangeReason = ""
    var playbackState = ""
    var playbackSuppressionReason = ""
    var repeatMode = ""
    var videoDecoder = ""
    /**
     * Replaced as a whole list on each format change; draw prints one overlay line per element.
     */
    var videoFormat = listOf<String>()
    var audioDecoder = ""
    var audioFormat = listOf<String>()
    /**
     * These val lists are appended to in place and nothing here clears them, so they keep every
     * error since construction.
     */
    val playerErrors = mutableListOf<String>()
    val codecErrors = mutableListOf<String>()
    var totalBytesLoaded = 0L
    var totalLoadTimeMs = 0
    var downloadBitrate = 0L
    var isLoading = false
    var isPlaying = false
    var droppedFrames = 0

    /**
     * Lists compare by content and order, so states holding the same errors in a different order
     * are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerState) return false

        if (instance != other.instance) return false
        if (isReleased != other.isReleased) return false
        if (playWhenReady != other.playWhenReady) return false
        if (playWhenReadyChangeReason != other.playWhenReadyChangeReason) return false
        if (playbackState != other.playbackState) return false
        if (playbackSuppressionReason != other.playbackSuppressionReason) return false
        if (repeatMode != other.repeatMode) return false
        if (videoDecoder != other.videoDecoder) return false
        if (videoFormat != other.videoFormat) return false
        if (audioDecoder != other.audioDecoder) return false
        if (audioFormat != other.audioFormat) return false
        if (playerErrors != other.playerErrors) return false
        if (codecErrors != other.codecErrors) return false
        if (totalBytesLoaded != other.totalBytesLoaded) return false
        if (totalLoadTimeMs != other.totalLoadTimeMs) return false
        if (downloadBitrate != other.downloadBitrate) return false
        if (isLoading != other.isLoading) return false
        if (isPlaying != other.isPlaying) return false
        if (droppedFrames != other.droppedFrames) return false

        return true
    }

    override fun toString(): String {
        return "State(" +
            "instance=$instance, " +
            "isReleased=$isReleased, " +
            "playWhenReady=$playWhenReady, " +
            "playWhenReadyChangeReason=$playWhenReadyChangeReason, " +
            "playbackState=$playbackState, " +
            "playbackSuppressionReason=$playbackSuppressionReason, " +
            "repeatMode=$repeatMode, " +
            "videoDecoder=$videoDecoder, " +
            "videoFormat=$videoFormat, " +
            "audioDecoder=$audioDecoder, " +
            "audioFormat=$audioFormat, " +
            "playerErrors=$playerErrors, " +
            "codecErrors=$codecErrors, " +
            "totalBytesLoaded=$totalBytesLoaded, " +
            "totalLoadTimeMs=$totalLoadTimeMs, " +
            "downloadBitrate=$downloadBitrate, " +
            "isLoading=$isLoading, " +
            "isPlaying=$isPlaying, " +
            "droppedFrames=$droppedFrames" +
            ")"
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, with booleans
     * as 1 or 0; e.g. if instance hashes to 2 and isReleased is true, the second step gives 31*2+1
     * = 63. Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        var result = instance.hashCode()
        result = 31 * result + (if (isReleased) 1 else 0)
        result = 31 * result + (if (playWhenReady) 1 else 0)
        result = 31 * result + playWhenReadyChangeReason.hashCode()
        result = 31 * result + playbackState.hashCode()
        result = 31 * result + playbackSuppressionReason.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + videoDecoder.hashCode()
        result = 31 * result + videoFormat.hashCode()
        result = 31 * result + audioDecoder.hashCode()
        result = 31 * result + audioFormat.hashCode()
        result = 31 * result + playerErrors.hashCode()
        result = 31 * result + codecErrors.hashCode()
        result = 31 * result + totalBytesLoaded.hashCode()
        // Int fields are added directly because an Int's hash is its own value.
        result = 31 * result + totalLoadTimeMs
        result = 31 * result + downloadBitrate.hashCode()
        result = 31 * result + (if (isLoading) 1 else 0)
        result = 31 * result + (if (isPlaying) 1 else 0)
        result = 31 * result + droppedFrames
        return result
    }
}
