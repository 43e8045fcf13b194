/*
 * Returns up to eight leading digits with no leading zero. For example, "123ab" gives "123" and
 * "0123" gives "".
 */
package app.checkout3

internal object LeadingDigitsExtractor : Function1<String, String> {
    override fun invoke(p1: String): String {
        val match = Regex("^[1-9][0-9]{0,7}").find(p1, 0)
        return match?.value ?: ""
    }
}
