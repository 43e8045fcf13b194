package app.synetor.menu

/**
 * Configuration for an additional menu option and the dark stores it applies to.
 *
 * @property link the link of the option
 * @property ixsaVia the list of dark store ids that this option is applicable to
 * @property syneTorExclusions the list of dark store ids that this option is not applicable to
 * @property icon the icon of the option, if any
 * @property translations a map of translations for the option
 */
data class AdditionalMenuOption(
    val link: String,
    val ixsaVia: List<String>,
    val syneTorExclusions: List<String>,
    val icon: String?,
    val translations: Map<String, String>,
)
