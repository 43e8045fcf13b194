/*
 * Accepts every sheet value except HalfExpanded, for use as a confirmValueChange check.
 */
package app.calnefen

import androidx.compose.material.ModalBottomSheetValue

internal object SheetNotHalfExpandedPredicate : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(sheetValue: ModalBottomSheetValue) = sheetValue != ModalBottomSheetValue.HalfExpanded
}
