/*
 * Supplies decoder candidates by querying MediaCodecUtil and then, optionally, narrowing them to
 * tunneling-capable entries.
 */
package app.video

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil

/**
 * Codec selector that, when [tunnelingRequired] is set, keeps only decoders with tunneling support.
 */
class TunnelingDecoderSelector(val tunnelingRequired: Boolean) : MediaCodecSelector {
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean,
    ): List<MediaCodecInfo> {
        val all = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        // When tunnelingRequired is false, the list passes unchanged. When it is true, the list
        // can end up empty, leaving no decoder for that mime type.
        return all.filter { if (tunnelingRequired) it.tunneling else true }
    }
}
