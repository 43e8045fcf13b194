package app.dialog

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import ui.AppFonts

/** Composable content that renders a column with two text elements (title/subtitle) and a trailing element below them. */
@Composable
fun LabeledTextComposable(title: String, subtitle: String) {
  val horizontalPadding = 20.dp
  val verticalPadding = 25.dp
  // The same 20 and 25 values are reused below as the subtitle's top gap and the trailing
  // element's top gap.
  Column(
    modifier = Modifier
      .focusable()
      .padding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    val fontFamily = AppFonts.fontFamily
    // The title passes no modifier, so it sits right after the padded top edge of the
    // column.
    Text(
      text = title,
      color = AppColors.primaryText,
      style = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
      ),
    )
    // The subtitle gets a 20 top gap.
    Text(
      text = subtitle,
      modifier = Modifier.padding(top = horizontalPadding),
      color = AppColors.secondaryText,
      style = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 19.sp,
      ),
    )
    // The trailing element sits 25 below the subtitle, with a 64 size applied after the
    // padding.
    CircularProgressIndicator(
      modifier = Modifier
        .padding(top = verticalPadding)
        .size(64.dp)
    )
  }
}
