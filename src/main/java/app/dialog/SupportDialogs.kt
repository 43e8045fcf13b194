/*
 * Shows a support dialog whose body is a centered row of two round icon buttons, one for e-mail
 * and one for phone, with no text buttons. The e-mail click runs EmailClickAction and the phone
 * click runs PhoneClickAction. Both get the same onResult, contactInfo, context, dismiss flag and
 * dismiss callback, so they report and dismiss the same way. Any event from the dialog itself
 * becomes a call to onDismissRequest.
 */
package app.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.valtalia.app.R
import contact.ContactRepository
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.Icon

object SupportDialogs {
    /**
     * onResult and contactInfo default to null. With no onResult, a click reports nothing, just
     * opens its app and may dismiss.
     */
    @Composable
    fun showSupportDialog(
        title: String,
        description: String,
        dismissAfterClick: Boolean,
        onResult: ((String) -> Unit)? = null,
        contactInfo: ContactRepository? = null,
        onDismissRequest: () -> Unit
    ) {
        // Captured here because the click actions run outside composition and need a Context to
        // start activities.
        val context = LocalContext.current

        // In each icon's modifier chain, clip and then background paint a 53dp purple circle.
        // clickable covers the whole circle, and the 14dp padding after it shrinks only the drawn
        // icon, to 53 - 2×14 = 25dp.
        val content: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 23.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Round e-mail button
                Icon(
                    painter = painterResource(R.drawable.ic_support_mail),
                    contentDescription = null,
                    modifier = Modifier.size(53.dp).clip(CircleShape)
                        .background(color = Color(0xFF7360A4), shape = RectangleShape)
                        .clickable(
                            onClick = EmailClickAction(
                                onResult = onResult,
                                contactInfo = contactInfo,
                                context = context,
                                dismissAfterClick = dismissAfterClick,
                                onDismiss = onDismissRequest
                            )
                        )
                        .padding(14.dp),
                    tint = Color.White,
                )

                // With this fixed gap the row's content is 53 + 19 + 53 = 125dp wide, and it is
                // centered across the full width.
                Spacer(
                    Modifier.width(19.dp) // Spacing between the buttons
                )

                // Round phone button
                Icon(
                    painter = painterResource(R.drawable.ic_support_phone),
                    contentDescription = null,
                    modifier = Modifier.size(53.dp).clip(CircleShape)
                        .background(color = Color(0xFF7360A4), shape = RectangleShape)
                        .clickable(
                            onClick = PhoneClickAction(
                                onResult = onResult,
                                contactInfo = contactInfo,
                                context = context,
                                dismissAfterClick = dismissAfterClick,
                                onDismiss = onDismissRequest
                            )
                        )
                        .padding(14.dp),
                    tint = Color.White,
                )
            }
        }

        // Both text buttons are null, so the two round icons are the only controls. onEvent
        // ignores which event arrives and always calls onDismissRequest.
        AppDialog(
            headerText = title,
            descriptionText = description,
            positiveButtonText = null,
            negativeButtonText = null,
            positiveButtonAutoDismiss = dismissAfterClick,
            negativeButtonAutoDismiss = dismissAfterClick,
            content = content,
            onEvent = { onDismissRequest() }
        )
    }
}
