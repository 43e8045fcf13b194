/*
 * Adapts the settings lookup into a String-to-String function that forwards each path to
 * getProductScaledUrl.
 */
package app.inventory.jobs

/** Function reference to [SettingsRepository.getProductScaledUrl]. */
internal class ProductScaledUrlFunction(
    private val appScope: SettingsRepository,
) : (String) -> String {
    override fun invoke(path: String): String =
        appScope.getProductScaledUrl(path)
}
