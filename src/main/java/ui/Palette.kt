package ui

/**
 * Theme colours handed to Java code as packed Color values (Color.value as a long).
 */
object Palette {
    /** The selected page indicator dot: the theme's primary colour. */
    @JvmField
    val selectedColor: Long = primaryColor.value.toLong()

    /** An unselected page indicator dot: the theme's light grey. */
    @JvmField
    val normalColor: Long = CheckboxUncheckedColor.value.toLong()
}
