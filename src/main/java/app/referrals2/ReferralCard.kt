/*
 * Draws a tappable rounded card with a leading image, a title above a subtitle, and a trailing
 * tinted icon on a circular background. Both texts go through toAnnotatedString before drawing.
 * When the caller omits them, their defaults are read from string resources. The whole surface and
 * the trailing icon call the same callback, so either tap reaches the caller the same way.
 */
package app.referrals2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import androidx.compose.ui.text.font.FontWeight
import app.core.toAnnotatedString
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * The default modifier fills the width. A caller who passes a modifier replaces it, so the card is
 * full-width only if that modifier asks for it.
 */
@Composable
fun ReferralCard(modifier: Modifier = Modifier.fillMaxWidth(), @DrawableRes firstIconRes: Int,
                 @DrawableRes secondIconRes: Int,
                 title: String = stringResource(R.string.promo_voucher_title),
                 subtitle: String = stringResource(R.string.referrals_subtitle),
                 onSecondIconAndEntireCardClicked: () -> Unit) {
    val titleText = title.toAnnotatedString()
    val subtitleText = subtitle.toAnnotatedString()
    Surface(modifier = modifier
        .clickable(onClick = {
            onSecondIconAndEntireCardClicked.invoke()
        }), shape = RoundedCornerShape(8.dp),
        color = SearchDividerStyle.cardBackground, elevation = 0.dp) {
        Row(modifier = Modifier
            .padding(horizontal = 14.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = firstIconRes), "",
                modifier = Modifier.size(38.dp))
            // This Column is the only weighted child in the Row, so it takes all the width left
            // after the 38dp image and the 34dp icon box, whatever the 0.85 value is.
            Column(modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .weight(0.85f)) {
                Text(text = titleText, color = SearchDividerStyle.cardContent, fontWeight = FontWeight.SemiBold, fontSize = 14.sp,
                    fontFamily = AppFonts.fontFamily)
                Text(text = subtitleText, color = SearchDividerStyle.cardContent, fontWeight = FontWeight.Normal, fontSize = 12.sp,
                    fontFamily = AppFonts.fontFamily)
            }
            // The icon box has its own click handler with the same callback, so a tap here is
            // handled by this inner clickable instead of the card's.
            Box(modifier = Modifier
                .clickable(onClick = { onSecondIconAndEntireCardClicked.invoke() })
                .background(SearchDividerStyle.iconBackground, CircleShape)) {
                // Setting size before padding gives a 34dp circle with the painter drawn in the
                // inner 26dp (34 minus 4 on each side).
                Icon(painter = painterResource(id = secondIconRes), "",
                    modifier = Modifier.size(34.dp).padding(4.dp), tint = SearchDividerStyle.cardContent)
            }
        }
    }
}
