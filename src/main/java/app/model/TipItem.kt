/*
 * A tip option holding its icon type, value and selection flag.
 */
package app.model

data class TipItem(
    val tipIconType: TipSize,
    val value: Float,
    val isSelected: Boolean,
) : TipBase()
