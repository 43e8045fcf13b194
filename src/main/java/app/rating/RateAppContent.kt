/*
 * Lays out the rating prompt as one centered, padded column: a header row holding the title with a
 * circular close button over its end, a star image, a description, a rate button and a cancel
 * label. The close button and the cancel label both call onCloseClick, so either dismisses the
 * prompt the same way. The rate button uses the passed-in context to call openPlayStoreAppPage
 * before it calls onRateClick.
 */
package app.rating

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.theme.AppFontFamily
import theme.CloseButtonBackgroundColor
import theme.PrimaryTextColor
import theme.StarBackgroundColor

/**
 * The context parameter is read only inside the rate button's click handler, never while
 * composing.
 */
@Composable
internal fun RateAppContent(onCloseClick: () -> Unit, onRateClick: () -> Unit, context: Context) {
    Column(
        modifier = Modifier
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The 46.dp padding applies to both sides, so the text stays centered across the full
            // row while leaving space at the end, where the close button is drawn over the same
            // Box.
            Text(
                text = stringResource(R.string.rate_app_bottomsheet_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 46.dp),
                color = PrimaryTextColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )

            // Close button in the top-right corner
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(start = 12.dp)
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(CloseButtonBackgroundColor)
                    .clickable { onCloseClick() }
            ) {
                // A null description hides the icon from accessibility services; the tap action
                // belongs to the clickable Box around it.
                Image(
                    painter = painterResource(id = R.drawable.ic_collapse),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(22.dp),
                )
            }
        }

        // Clipping before background makes the fill circular. ContentScale.Inside keeps the
        // drawable at its own size unless it is larger than 129.dp, in which case it scales down.
        Image(
            painter = painterResource(id = R.drawable.star_rate),
            contentDescription = "",
            modifier = Modifier
                .size(129.dp)
                .clip(CircleShape)
                .background(StarBackgroundColor),
            contentScale = ContentScale.Inside
        )

        // The spacer has no size of its own, so 12.dp of padding on every side yields a 24.dp
        // vertical gap.
        Spacer(modifier = Modifier.padding(12.dp))

        Text(
            text = stringResource(R.string.rate_app_bottomsheet_description),
            color = PrimaryTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.padding(12.dp))

        // The safe cast skips the store call when the context is not a ComponentActivity, but
        // onRateClick still runs either way, after any store call.
        ActionButton(
            text = stringResource(R.string.rate_app_dialog_rate_btn),
            onClick = {
                (context as? ComponentActivity)?.openPlayStoreAppPage()
                onRateClick()
            }
        )

        // Only 2.dp separates the two buttons, compared with the 24.dp gaps above.
        Spacer(modifier = Modifier.height(2.dp))

        LabelButton(
            text = stringResource(R.string.rate_app_dialog_cancel_btn),
            onClick = { onCloseClick() },
        )
    }
}
