/*
 * Composes a bare Switch using the same four SearchDividerStyle colours as toggleItem, for places
 * that need no header text beside it.
 */
package app.ui.toggle

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import ui.SearchDividerStyle

/**
 * Enabled defaults to true, and the displayed state follows only the checked argument the caller
 * supplies.
 */
@Composable
fun toggle(checked: Boolean, enabled: Boolean = true, onValueChange: (Boolean) -> Unit) =
    Switch(
        checked,
        onValueChange,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = SearchDividerStyle.checkedThumbColor,
            checkedTrackColor = SearchDividerStyle.checkedTrackColor,
            uncheckedThumbColor = SearchDividerStyle.secondaryColor,
            uncheckedTrackColor = SearchDividerStyle.uncheckedTrackColor,
        )
    )
