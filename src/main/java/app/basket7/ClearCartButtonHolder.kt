/*
 * Singleton holding one z0.a_2 that wraps ClearCartButtonContent, built once.
 */
package app.basket7

object ClearCartButtonHolder {
    val `clearCartButton$lambda$30`: z0.a_2 = z0.a_2(
        -1621396558,
        ClearCartButtonContent,
        false
    )
}
