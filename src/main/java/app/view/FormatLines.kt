package app.view

import com.google.android.exoplayer2.Format

/**
 * The lines the debug overlay lists for a video or audio format: mime type, codecs (with the
 * AVC/HEVC profile spelled out), size and frame rate or channels and sample rate, and bitrate.
 * Values the format does not know are left out.
 */
internal fun Format.describeLines(): List<String> = buildList {
    add("mime $sampleMimeType")
    codecs?.let { codecs ->
        add("codecs $codecs")
        codecs.describeCodecProfile()?.let { add("profile $it") }
    }
    if (width != Format.NO_VALUE && height != Format.NO_VALUE) add("size ${width}x$height")
    if (frameRate != Format.NO_VALUE.toFloat()) add("frameRate $frameRate")
    if (channelCount != Format.NO_VALUE) add("channels $channelCount")
    if (sampleRate != Format.NO_VALUE) add("sampleRate $sampleRate")
    if (bitrate != Format.NO_VALUE) add("bitrate $bitrate")
}

/**
 * "avc1.64001F" gives the profile_idc, profile_compatibility and level_idc bytes of
 * [CodecProfileInfo]; "hvc1.1.6.L93.90" gives the profile, tier, level and constraint bytes of
 * [CodecConfigInfo]. Other or malformed codec strings give null.
 */
private fun String.describeCodecProfile(): String? {
    val parts = split('.')
    return try {
        when (parts[0]) {
            "avc1", "avc3" -> parts.getOrNull(1)?.takeIf { it.length == 6 }?.let {
                CodecProfileInfo(it.substring(0, 2).toInt(16), it.substring(4, 6).toInt(16), it.substring(2, 4).toInt(16)).toString()
            }
            "hvc1", "hev1" -> if (parts.size < 4) null else CodecConfigInfo(
                parts[1],
                parts[3].startsWith("H"),
                parts[3].substring(1).toInt(),
                parts.drop(4).mapTo(ArrayList<Number>()) { it.toInt(16) },
            ).toString()
            else -> null
        }
    } catch (e: NumberFormatException) {
        null
    }
}
