/*
 * Renders a lone 1dp horizontal divider in the shared divider colour used by the country picker.
 */
package app.preview

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.SearchDividerStyle

@Composable
fun preview(){
    Divider(
        modifier = Modifier,
        color = SearchDividerStyle.DividerColor,
        thickness = 1.dp
    )
}
