package app.view

/**
 * Converts the profile_compatibility field as well as the profile_idc and level_idc bytes into a
 * human-readable string (e.g. Constrained High@5.1)
 *
 * @param profile the value contained in the profile idc byte
 * @param level the value contained in the level idc byte
 * @param profileCompatibility the bits of the profile_compatibility field
 */
internal class CodecProfileInfo(
    profile: Int,
    level: Int,
    profileCompatibility: Int
) {
    private val profileStr = when(profile) {
        44 -> "CAVLC4:4:4"
        66 -> "Baseline"
        77 -> "Main"
        88 -> "Extended"
        100 -> "High"
        110 -> "High10"
        122 -> "High4:2:2"
        244 -> "High4:4:4 predictive"
        else -> "Unknown"
    }

    /**
     * Level bytes are ten times the level, so 51 becomes "5.1" and 40 becomes "4.0"; the separator
     * follows the default locale.
     */
    private val levelStr: String = "%.1f".format(level / 10.0f)

    private val constraints = ArrayList<String?>().apply {
        // Bit 6 of profile_compatibility marks the Constrained flag; more than one flag may be
        // set, and they are joined with commas.
        if (profileCompatibility and (1 shl 6) != 0) {
            add("Constrained")
        }
        if (profileCompatibility and (1 shl 3) != 0) {
            add("Progressive")
        }
        if (profileCompatibility and (1 shl 4) != 0) {
            add("Intra")
        }
    }

    override fun toString(): String {
        return "${constraints.joinToString(",")} ${profileStr}@${levelStr}"
    }

    companion object
}
