/*
 * Renders the basket screen's banner cards: a freebie hint and a picodi banner with a tappable
 * action label. Both go through showBannerWithIcon, which lays out an icon, weighted text and an
 * optional trailing indicator slot inside a padded card. The picodi banner first splits its
 * message with a regex so the middle part can be drawn semi-bold, then passes its clickable label
 * in as the indicator.
 */
package app.basket7

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics3.Picodi
import app.home.PicodiOption
import theme.AppColors
import ui.AppFonts
import com.valtalia.app.R

object BasketBanners {
    @Composable
    fun showFreebieHint() {
        showBannerWithIcon(R.drawable.image_freebie_present, AnnotatedString(stringResource(R.string.freebie_mock_hint)))
    }

    @Composable
    fun showPicodiBanner(picodi: Picodi, picodiSelectedOption: PicodiOption, onClick: () -> Unit) {
        val message = picodi.cashbackMessage
        // Bolds the part between the colon and the currency sign, e.g. the cashback amount.
        val match = Regex("(.*)(:)(.*)(\u0142)(.*)").find(message)
        val text = if (match == null) {
            AnnotatedString(message)
        } else {
            // All five groups are appended in order, so the visible text equals the matched text
            // and only the styling differs.
            val (prefix, colon, amount, currency, suffix) = match.destructured
            buildAnnotatedString {
                append(prefix)
                append(colon)
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append(amount)
                    append(currency)
                }
                append(suffix)
            }
        }
        // The indicator label reads as an edit action once the option is ACCEPTED, and as a
        // pick-up action for any other option.
        showBannerWithIcon(R.drawable.picodi, text) {
            val applyItemLabel = stringResource(
                if (picodiSelectedOption == PicodiOption.ACCEPTED) R.string.picodi_edit else R.string.picodi_pick_up
            )
            // Clip comes before background so the fill is rounded, and clickable comes before
            // padding so the padded area also responds to taps.
            Text(
                text = applyItemLabel,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(4293353235L))
                    .clickable(onClick = onClick)
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                color = Color.White,
                style = MaterialTheme.typography.button.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.family
                )
            )
        }
    }

    @Composable
    fun showBannerWithIcon(icon: Int, text: AnnotatedString, indicator: @Composable BoxScope.() -> Unit = {}) {
        // Shared layout for every banner here: outer card padding, then a row with the icon, text
        // and indicator evenly arranged and vertically centred.
        Card(
            Modifier.padding(horizontal = 14.dp).fillMaxWidth(),
            RoundedCornerShape(8.dp),
            AppColors.bannerBackground
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 14.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty content description gives the icon no spoken label.
                Image(painterResource(icon), "", Modifier.size(36.dp))
                Spacer(Modifier.padding(12.dp))
                // weight(1f) gives the text the width left after the icon, spacers and indicator,
                // so long messages wrap instead of pushing the indicator out.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = AppColors.bannerText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.family
                )
                Spacer(Modifier.padding(12.dp))
                // The Box and its spacer are emitted even when the default empty indicator is
                // used.
                Box(contentAlignment = Alignment.TopStart) {
                    indicator()
                }
            }
        }
    }
}
