/*
 * Renders the referral screen by branching on the request phase in ReferralsState. On success it
 * shows the referral content with the stored code and passes share events up through
 * onSendShareEvent. While in progress it shows a centred loading spinner. On error it draws
 * nothing inside the outer Box.
 */
package app.coupon3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout.ReferralsState
import app.promo.GarriLioMessage
import app.referrals2.ReferralsRequestContent
import theme.AppColors

@Composable
fun ReferralsScreen(
    referralsState: ReferralsState,
    scaffoldState: ScaffoldState,
    onSendShareEvent: (String) -> Unit,
) {

    Box {
        when (referralsState.requestState) {
            GarriLioMessage.SUCCESS -> {
                ReferralsRequestContent(
                    code = referralsState.code,
                    requestState = referralsState.requestState,
                    scaffoldState = scaffoldState,
                    onSendShareEvent = onSendShareEvent
                )
            }

            // The error phase adds no content, so the outer Box stays empty.
            GarriLioMessage.ERROR -> {
            }

            GarriLioMessage.IN_PROGRESS -> {
                // Fills the available space so the spinner is centred on the screen, not within
                // the outer Box's own content size.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(50.dp),
                        color = AppColors.loadingIndicator,
                        strokeWidth = 3.dp
                    )
                }
            }
        }
    }
}
