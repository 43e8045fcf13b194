/*
 * Draws a full-width rounded banner card with a bold header and smaller body text on the left and
 * a fixed-size picture on the right, and tapping the card or the picture calls the same callback.
 * Header and body default to string resources and are converted to annotated text before display.
 */
package app.swipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import app.core.toAnnotatedString
import app.theme.AppFontFamily
import theme.BannerBackground
import theme.BannerTextColor

@Composable
fun TinderBanner(
    modifier: Modifier = Modifier,
    header : String = stringResource(id = R.string.tinder_banner_header),
    text : String = stringResource(id = R.string.tinder_banner),
    onSecondIconAndEntireCardClicked : () -> Unit
) {
    // Both strings are converted again on every recomposition, and the annotated form lets any
    // styling the converter produces show in the Text calls below.
    val headerText = header.toAnnotatedString()
    val bodyText = text.toAnnotatedString()

    // Padding comes before clickable, so the 16dp side and 12dp vertical margins around the card
    // do not respond to taps.
    Surface(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable { onSecondIconAndEntireCardClicked() },
        shape = RoundedCornerShape(8.dp),
        color = BannerBackground
    ) {
        Row(
            Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As the only weighted child, the column takes all the width left after the 130dp
            // image box is measured.
            Column(modifier = Modifier.weight(0.75f)) {
                Text(
                    text = headerText,
                    color = BannerTextColor,
                    fontSize = 14.sp,
                    fontFamily = AppFontFamily,
                    fontWeight = FontWeight.SemiBold,
                )

                Text(
                    text = bodyText,
                    color = BannerTextColor,
                    fontSize = 12.sp,
                    fontFamily = AppFontFamily,
                    fontWeight = FontWeight.Normal,
                )
            }

            // A tap on the image is taken by this inner clickable, so the callback fires once
            // rather than also through the card's clickable.
            Box(modifier = Modifier.padding(top = 4.dp, end = 0.dp, bottom = 4.dp).clickable { onSecondIconAndEntireCardClicked() }) {
                Image(
                    painter = painterResource(id = R.drawable.image_lisie_lapki),
                    contentDescription = null,
                    Modifier.width(130.dp).height(102.dp)
                )
            }
        }

    }
}
