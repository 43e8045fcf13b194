/*
 * Singleton holding one z0.a_2 that wraps CheckIconContent, built once.
 */
package app.basket7

object CheckIconHolder {
    val `checkIcon$lambda$1`: z0.a_2 = z0.a_2(
        849147584,
        CheckIconContent,
        false
    )
}
