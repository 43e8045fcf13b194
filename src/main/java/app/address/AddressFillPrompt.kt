/*
 * Shows a bottom-anchored popup telling the user the given address lacks a building number and
 * asking them to fill it in. A dimmed full-screen scrim holds a white card with a title, an
 * illustration, a message with the address in bold, and a button. A back press, an outside click,
 * a tap on the scrim and the button all lead to onFinish. The popup does not hide itself: it stays
 * on screen for as long as the caller keeps composing this function.
 */
package app.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.ui.buttons.ActionButton
import app.theme.AppFontFamily
import app.theme.TextPrimary
import app.theme.TextSecondary
import com.valtalia.app.R

@Composable
fun showAddressFillPrompt(addressValue: String, onFinish: () -> Unit) {
    // Focusable so the back press reaches the popup. Dismiss requests go to onFinish through a
    // lambda remembered per onFinish, so recomposing with the same callback keeps the same
    // instance.
    Popup(
        alignment = Alignment.BottomCenter,
        onDismissRequest = remember(onFinish) { { onFinish() } },
        properties = PopupProperties(focusable = true, dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        // Scrim covering the whole popup in 30% black. Tapping it also calls onFinish, and the
        // unbounded ripple has a zero radius.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 0.dp),
                    onClick = remember(onFinish) { ActionWrapper(onFinish) }
                )
        ) {
            // Card pinned to the bottom of the scrim with only its top corners rounded, so it sits
            // like a bottom sheet.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .padding(horizontal = 18.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.address_fill_your_address),
                    style = TextStyle(
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        lineHeight = 25.sp
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                Image(
                    painter = painterResource(R.drawable.ic_map_location),
                    contentDescription = null,
                    modifier = Modifier.size(145.dp)
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = buildAnnotatedString {
                        // Formats the resource with the address, then finds the address again to
                        // bold that span. For example, if the formatted message were "No building
                        // number in Main St 5" and the address "Main St 5", start would be 22 and
                        // end 31.
                        val message = stringResource(R.string.address_no_building_number, addressValue)
                        // The address part of the message is shown in bold
                        val start = message.indexOf(addressValue)
                        // Only the first occurrence of the address is bolded, and end is
                        // exclusive, as addStyle expects.
                        val end = addressValue.length + start
                        append(message)
                        addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    },
                    color = TextSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.09.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp
                )

                Spacer(modifier = Modifier.height(28.dp))

                // The button also calls onFinish, wrapped in an ActionForwarder that is remembered
                // and keyed on onFinish.
                ActionButton(
                    text = stringResource(R.string.address_fill_address),
                    onClick = remember(onFinish) { ActionForwarder(onFinish) }
                )

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
