/*
 * Supplies composable content that shows the age_verification_dialog_additional_info string as
 * small, centered, dark grey text in the app font, padded 12 dp above and 3 dp below.
 */
package ageverification

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import theme.DarkGrey1
import app.theme.AppFontFamily as appFontFamily

/**
 * A composable lambda value, so it can be passed as slot content; a 13 sp line height on 10 sp
 * text leaves 3 sp extra per line.
 */
val dialogContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.age_verification_dialog_additional_info),
        modifier = Modifier.padding(top = 12.dp, bottom = 3.dp),
        color = DarkGrey1,
        style = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 13.sp
        )
    )
}
