/*
 * Renders the tutorial card body: an icon beside a bold title and a smaller description, then a
 * row of two action labels. TutorialContent stores the callback given at construction and draws
 * the layout when called as a function, so callers construct it and call invoke() during
 * composition. Tapping the second action label runs the stored callback. All text comes from
 * string resources and is styled with SearchDividerStyle colors and the body font family.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.SearchDividerStyle
import app.theme.AppFontFamily as bodyFontFamily

/**
 * In the recommendations dialog a new instance is built whenever the card content recomposes, so
 * the stored callback follows the caller's latest lambda.
 */
class TutorialContent(private val onNextClick: () -> Unit) {

    @Composable
    operator fun invoke() {
        // 16.dp of padding on every side insets both rows from the card edges.
        Column(
            modifier =  Modifier
                .fillMaxWidth(1f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        )  {
            // Header row; the icon's background is applied before its 6.dp padding, so the circle
            // extends 6.dp beyond the glyph on each side.
            Row(            modifier =  Modifier
                .fillMaxWidth(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Icon on a circular background
                Icon(
                    painter = painterResource(R.drawable.ic_deals),
                    contentDescription = null,
                    tint = SearchDividerStyle.accentColor,
                    modifier = Modifier
                        .background (
                            color = SearchDividerStyle.iconBackground,
                            shape = CircleShape
                        )
                        .padding(6.dp),
                )
                // Fixed 12.dp gap between the icon circle and the text column.
                Spacer(Modifier.width(12.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                )  {
                    Text(
                        text = stringResource(R.string.tutorial_new),
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            color = SearchDividerStyle.primaryText,
                            fontFamily = bodyFontFamily,
                            lineHeight = 20.sp,
                        )
                    )

                    // The description is smaller and lighter than the title: 12.sp Medium in the
                    // secondary color versus 14.sp Bold.
                    Text(
                        text = stringResource(R.string.tutorial_deals),
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            color = SearchDividerStyle.secondaryText,
                            fontFamily = bodyFontFamily,
                            lineHeight = 18.sp,
                        )
                    )
                }}

            // SpaceEvenly gives the two labels equal gaps around them, and the 12.dp top padding
            // separates this row from the header.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // No click modifier is attached here, so this label only displays text.
                Text(
                    text = stringResource(R.string.tutorial_no),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = SearchDividerStyle.secondaryText,
                        fontFamily = bodyFontFamily,
                        lineHeight = 20.sp,
                    )
                )

                // Padding precedes clickable, so the 12.dp start gap lies outside the touch
                // target; a tap runs onNextClick, which the recommendations dialog sets to
                // onFinishedClicked.
                Text(
                    modifier = Modifier.padding(start = 12.dp).clickable (onClick = { onNextClick() }),
                    text = stringResource(R.string.tutorial_next),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = SearchDividerStyle.accentColor,
                        fontFamily = bodyFontFamily,
                        lineHeight = 20.sp,
                    )
                )
            }
        }}}
