/*
 * Two composables draw a small bold centred text label coloured by BadgeStyle, with each style
 * mapped to a background colour and a text colour. SimpleBadge paints the background straight onto
 * the Text, pads it 4 by 1 dp and uses 10 sp type. LabeledBadge puts a 6 dp rounded background on
 * a surrounding Box, pads the Text 6 by 4 dp and uses 12 sp type.
 */
package app.ui.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFontFamily as appFontFamily

@Composable
fun SimpleBadge(
  type: BadgeStyle,
  modifier: Modifier = Modifier,
  text: String
) {
  // As a when expression this must cover every BadgeStyle, so a new style needs a colour in all
  // four mappings here.
  val backgroundColor = when (type) {
    BadgeStyle.QUESTION -> Color(0xFFE51D20)
    BadgeStyle.EXERCISE -> Color(0xFFF4EBFF)
    BadgeStyle.EXAM -> Color(0xFFF9E7E7)
    BadgeStyle.SYNC -> Color(0xFFF4EBFF)
  }
  val contentColor = when (type) {
    // With Unspecified, Text takes its colour from the style or the local content colour instead.
    BadgeStyle.QUESTION -> Color.Unspecified
    BadgeStyle.EXERCISE -> Color(0xFF604C95)
    BadgeStyle.EXAM -> Color(0xFFE75F13)
    BadgeStyle.SYNC -> Color(0xFF633A83)
  }
  Text(
    modifier = modifier
      .background(backgroundColor)
      .padding(horizontal = 4.dp, vertical = 1.dp)
      .clip(MaterialTheme.shapes.large),
    text = text,
    style = MaterialTheme.typography.button.copy(
      fontSize = 10.sp,
      letterSpacing = 0.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = appFontFamily
    ),
    color = contentColor,
    textAlign = TextAlign.Center
  )
}

@Composable
fun LabeledBadge(
  modifier: Modifier = Modifier,
  type: BadgeStyle,
  text: String
) {
  // This duplicates SimpleBadge's mapping, so a colour change must be made in both places to keep
  // the badges matching.
  val backgroundColor = when (type) {
    BadgeStyle.QUESTION -> Color(0xFFE51D20)
    BadgeStyle.EXERCISE -> Color(0xFFF4EBFF)
    BadgeStyle.EXAM -> Color(0xFFF9E7E7)
    BadgeStyle.SYNC -> Color(0xFFF4EBFF)
  }
  val contentColor = when (type) {
    BadgeStyle.QUESTION -> Color.Unspecified
    BadgeStyle.EXERCISE -> Color(0xFF604C95)
    BadgeStyle.EXAM -> Color(0xFFE75F13)
    BadgeStyle.SYNC -> Color(0xFF633A83)
  }
  Box(
    modifier = Modifier
      .background(backgroundColor, shape = RoundedCornerShape(6.dp)),
  ) {
    Text(
      modifier = modifier
        .padding(horizontal = 6.dp, vertical = 4.dp)
        .clip(MaterialTheme.shapes.large),
      text = text,
      style = MaterialTheme.typography.button.copy(
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily
      ),
      color = contentColor,
      textAlign = TextAlign.Center
    )
  }
}
