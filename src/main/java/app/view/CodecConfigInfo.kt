package app.view

/**
 * Human-readable description of a codec's profile, tier, level and constraint bytes.
 *
 * @param profileCode the profile code, "1" meaning Main
 * @param isHighTier whether the codec uses the high tier
 * @param level the level value, ten times the displayed level
 */
internal class CodecConfigInfo(
    profileCode: String,
    isHighTier: Boolean,
    level: Int,
    val constraintBytes: ArrayList<Number>,
) {
    /**
     * Any code other than "1" is shown as "Unknow".
     */
    val profile: String = if (profileCode == "1") "Main" else "Unknow"
    val description = "${if (isHighTier) "high" else "main"} tier Lvl=${"%.1f".format(level / 10.0f)}"


    override fun toString(): String {
        // Each constraint byte is shown in hex without padding, so 144 becomes "90" and 0 becomes
        // "0".
        return "$profile@$description constraints=${constraintBytes.map { it.toInt().toString(16) }.joinToString(",")}"
    }

    companion object
}
