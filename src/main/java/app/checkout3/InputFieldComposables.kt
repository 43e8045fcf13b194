/*
 * Supplies a Box-scoped Compose block that draws the literal "zł" label. It uses the same size,
 * weight, spacing and font as the delivery instructions hint, but in the field color.
 */
package app.checkout3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

object InputFieldComposables {


    /**
     * The BoxScope receiver means this block is called inside a Box. The text keeps a 4dp start
     * inset and a 19sp line height.
     */
    val fieldComposable: @Composable BoxScope.() -> Unit = {
        val zl = "zł"

        Text(
            text = zl,
            modifier = Modifier.padding(
                start = 4.dp,
            ),
            color = SearchDividerStyle.fieldColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.regular,
            letterSpacing = 0.08.em,
            textAlign = TextAlign.Start,
            lineHeight = 19.sp,
        )
    }

}
