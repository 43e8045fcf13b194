/*
 * Renders a support row with an optional support icon and message on the left, and two round
 * action buttons on the right. The mail button hands the composition's context to MailIntents. The
 * phone button either runs the caller's courier callback or, when courier calling is disabled,
 * opens the system dialer with a fixed number. Nothing is remembered between compositions; the
 * flag and callback are read from the latest call.
 */
package app.checkout.delivery

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.MailIntents
import com.valtalia.app.R
import ui.AppFonts

@Composable
fun SupportCard(
    text: String,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
    isCourierCallEnabled: Boolean,
    onCallToCourier: () -> Unit,
) {
    // The context is read here because LocalContext can only be accessed during composition. The
    // click lambdas below are not composable, so they capture this value.
    val context = LocalContext.current

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With showIcon false, both the icon and its 16dp spacer are dropped, so the text
            // starts at the row's left edge.
            if (showIcon) {
                // Modifier order matters: clip comes first, so the rectangular background is cut
                // to a circle. Padding comes last, so the glyph is drawn in the inner 15dp (39
                // minus 2×12) of the 39dp circle.
                Icon(
                    painter = painterResource(id = R.drawable.ic_support),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(39.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFF2F2F2), RectangleShape)
                            .padding(12.dp),
                    tint = Color(0xFF7360A4),
                )
                Spacer(modifier = Modifier.width(16.dp))
            }

            Text(
                text = text,
                color = Color(0xFF2E2E2E),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // clickable sits before padding, so the whole 39dp circle responds to taps rather than
            // only the inner glyph. Unspecified tint keeps the drawable's own colours.
            Icon(
                painter = painterResource(id = R.drawable.ic_support_mail),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(39.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF7360A4), RectangleShape)
                        .clickable { MailIntents.start(context) }
                        .padding(12.dp),
                tint = Color.Unspecified,
            )

            Spacer(modifier = Modifier.width(6.dp))

            Icon(
                painter = painterResource(id = R.drawable.ic_support_phone),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(39.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF7360A4), RectangleShape)
                        .clickable {
                            // The flag is checked when the button is tapped, using the value
                            // passed in the most recent composition.
                            if (isCourierCallEnabled) {
                                onCallToCourier()
                            } else {
                                // Without a courier to call, open the dialer with the support number
                                val phoneIntent =
                                    Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:+15555550100"),
                                    )
                                // ACTION_DIAL only opens the dialer with the number filled in. The
                                // user still has to place the call, so no call permission is
                                // requested here.
                                context.startActivity(phoneIntent)
                            }
                        }.padding(12.dp),
                tint = Color.Unspecified,
            )
        }
    }
}
