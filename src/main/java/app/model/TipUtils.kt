/*
 * Reports whether any tip in a list is selected; an empty list gives false.
 */
package app.model

fun List<TipItem>.containsSelected(): Boolean {
    return any { it.isSelected }
}
