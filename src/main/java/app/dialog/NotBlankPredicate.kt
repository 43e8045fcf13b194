/*
 * Accepts text only if it holds a non-whitespace character, and is the input dialog's default
 * validator.
 */
package app.dialog

internal object NotBlankPredicate : (String) -> Boolean {
    override fun invoke(text: String): Boolean = text.isNotBlank()
}
