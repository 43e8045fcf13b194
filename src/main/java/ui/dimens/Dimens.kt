package ui.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the order status screen's bottom sheet: how much of the sheet shows while collapsed,
 * and the padding that keeps the content behind it clear of that part.
 */
object Dimens {
    val sheetPeekHeight: Dp = 120.dp
    val contentBottomPadding: Dp = sheetPeekHeight
}
