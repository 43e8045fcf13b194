package app.ui.search

/**
 * How [DecoratedTextField] lays out its lines; it reads the ordinal: WRAP (0) sizes the box to the
 * text, AT_MOST and DOUBLE_LINE (1, 2) fill the row, and DOUBLE_LINE pins the field to two lines.
 */
enum class BestsellersDataSource { WRAP, AT_MOST, DOUBLE_LINE }

/**
 * Which edits [DecoratedTextField] accepts, by ordinal: NORMAL (0) any, NUMERIC (1) a digit last,
 * ALPHANUMERIC (2) a letter or digit last.
 */
enum class KeyboardType { NORMAL, NUMERIC, ALPHANUMERIC }

/** The field's look: error wins over focus, focus over empty, and Idle carries the enabled flag. */
sealed class InventoryDataStore {
    object Error : InventoryDataStore()
    object Focused : InventoryDataStore()
    object Empty : InventoryDataStore()
    data class Idle(val enabled: Boolean) : InventoryDataStore()
}
