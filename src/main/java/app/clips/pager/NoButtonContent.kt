/*
 * Composable that draws the label "No" as 14sp text.
 */
package app.clips.pager

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun NoButtonContent() {
    Text(
        text = "No",
        fontSize = 14.sp,
    )
}
