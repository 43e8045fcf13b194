package app.checkout3

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

object InputFieldComposables {


    /**
     * Draws the "zł" unit label next to an input field. It uses the same size, spacing and line
     * height as the delivery hint.
     */
    val fieldComposable: @Composable a0.l_2.() -> Unit = {
        val zl = "zł"

        Text(
            text = zl,
            modifier = Modifier.padding(
                start = 4.dp,
            ),
            color = SearchDividerStyle.fieldColor,
            fontSize = 13.sp,
            fontWeight = k2.b0_2.p,
            fontFamily = AppFonts.regular,
            letterSpacing = 0.08.em,
            textAlign = q2.i_2(5),
            lineHeight = 19.sp,
        )
    }

}
