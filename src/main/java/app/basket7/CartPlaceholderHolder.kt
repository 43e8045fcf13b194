/*
 * Singleton holding one z0.a_2 that wraps CartPlaceholderContent, built once.
 */
package app.basket7

object CartPlaceholderHolder {
    val `placeholderContent$lambda$0`: z0.a_2 = z0.a_2(
        -785669330,
        CartPlaceholderContent,
        false
    )
}
