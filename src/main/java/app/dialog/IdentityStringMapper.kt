/*
 * Returns its text unchanged, and is the text input dialog's default transformation.
 */
package app.dialog

internal object IdentityStringMapper : (String) -> String {
    override fun invoke(text: String): String = text
}
