/*
 * Draws one place suggestion as a tappable list item, with a location icon on the left and the
 * suggestion's primary and secondary names stacked beside it on the search surface colour. The
 * outer box and the inner row both call the same onClick, so the caller decides what a tap does.
 * When selected is true, a divider is added under the row and indented to line up with the text
 * column.
 */
package app.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.places.PlaceSuggestion
import androidx.compose.material.Divider
import ui.SearchDividerStyle
import ui.AppFonts as FontFamilies
import com.valtalia.app.R

/**
 * Holds no state of its own; selected defaults to false, which hides the divider.
 */
@Composable
fun PlaceItem(
    place: PlaceSuggestion,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // This clickable spans the whole item, including the divider strip that appears when the item
    // is selected.
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SearchDividerStyle.surface)
        ) {
            // The row repeats the same onClick. In Compose the innermost clickable takes a tap, so
            // taps on the row are handled here and taps on the divider strip reach the box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick.invoke() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Padding comes after size, so it shrinks the drawn icon inside the fixed 40 dp
                // slot: 40 − 2 × 12 leaves 16 dp. The null description keeps the icon out of
                // accessibility.
                Image(
                    modifier = Modifier
                        .size(40.dp)
                        .padding(12.dp),
                    imageVector = ImageVector.vectorResource(R.drawable.ic_location),
                    contentDescription = null
                )

                // Weight 1 gives the text all the row width left after the 40 dp icon, so long
                // names wrap here instead of widening the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp)
                ) {
                    Text(
                        text = place.primaryName,
                        style = TextStyle(
                            color = SearchDividerStyle.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamilies.main,
                            lineHeight = 20.sp,
                        )
                    )

                    Text(
                        text = place.secondaryName,
                        style = TextStyle(
                            color = SearchDividerStyle.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light,
                            fontFamily = FontFamilies.main,
                            lineHeight = 18.sp,
                        )
                    )
                }
            }

            if (selected) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The spacer matches the icon slot, so with the 12 dp indent the line starts
                    // 52 dp from the left.
                    Spacer(modifier = Modifier.size(40.dp))
                    Divider(startIndent = 12.dp)
                }
            }

        }
    }
}
