/*
 * Supplies the subtract control's content, a lambda that draws the subtract icon tinted with
 * SearchDividerStyle.iconTint.
 */
package app.stepper

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ui.SearchDividerStyle
import com.valtalia.app.R

object StockEditButtons {
    val buttonContent: @Composable BoxScope.() -> Unit =
        { StockLabel(SearchDividerStyle.iconTint, R.drawable.ic_subtract) }
}
