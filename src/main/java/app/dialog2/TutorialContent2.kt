/*
 * Draws a tutorial card in two rows. The header row puts a fire icon on a circular tinted
 * background beside a title and a subtitle. The action row shows a hint text and a finish label.
 * Only the finish label is interactive, and tapping it calls onFinish. The composable holds no
 * state of its own.
 */
package app.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import androidx.compose.ui.text.font.FontWeight
import ui.SearchDividerStyle
import app.theme.AppFontFamily as appFontFamily

@Composable
fun TutorialContent2(
    onFinish: () -> Unit
) {
    // Fills the available width with 16dp padding on every side. The children stack from the top
    // and align to the start edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With a null contentDescription, the icon is treated as decorative. The background
            // comes before the padding, so the circle also covers the 6dp inset around the glyph.
            Icon(
                modifier = Modifier
                    .background(SearchDividerStyle.iconBackground, CircleShape)
                    .padding(6.dp),
                painter = painterResource(id = R.drawable.ic_fire),
                contentDescription = null,
                tint = SearchDividerStyle.accent
            )
            // Puts a fixed 12dp gap between the icon and the text column.
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // The title is 14sp medium in the primary colour. The subtitle below it is
                // smaller, lighter and in the secondary colour, so the two read as a heading and
                // its detail.
                Text(
                    text = stringResource(id = R.string.tutorial_new),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                        color = SearchDividerStyle.textPrimary,
                        lineHeight = 20.sp
                    )
                )
                Text(
                    text = stringResource(id = R.string.tutorial_tinder),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily,
                        color = SearchDividerStyle.textSecondary,
                        lineHeight = 18.sp
                    )
                )
            }
        }
        // The 12dp top padding separates this row from the header. SpaceEvenly splits the leftover
        // width into equal gaps before, between and after the two texts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.tutorial_no_last),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily,
                    color = SearchDividerStyle.textSecondary,
                    lineHeight = 20.sp
                )
            )
            // The padding comes before clickable, so the 12dp start inset lies outside the tap
            // area. Only the label's own bounds respond to taps. The accent colour marks this
            // label as the action.
            Text(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clickable { onFinish() },
                text = stringResource(id = R.string.tutorial_finish),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily,
                    color = SearchDividerStyle.accent,
                    lineHeight = 20.sp
                )
            )
        }
    }
}
