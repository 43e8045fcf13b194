package app.video

import yq.o_2
import yq.s_2
import yq.z_2

/**
 * Codec selector that, when [tunnelingRequired] is set, keeps only decoders with tunneling support.
 */
class TunnelingDecoderSelector(val tunnelingRequired: Boolean) : s_2 {
    @Throws(z_2.b_2::class)
    override fun a(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean,
    ): List<o_2> {
        val all = z_2.e(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        // When tunnelingRequired is false the list passes through unchanged; when true it may
        // become empty.
        return all.filter { if (tunnelingRequired) it.h else true }
    }
}
