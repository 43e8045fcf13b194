/*
 * Shows a bottom-anchored popup asking the user to enter an address: a dimmed full-screen backdrop
 * sits behind a white sheet that holds a title, an illustration, explanatory text and two buttons.
 * The primary button calls onAddAddressClicked. The secondary button, a tap on the backdrop, a
 * back press and a click outside all call onCloseClicked. The composable keeps no visibility state
 * of its own, so it stays on screen only while the caller keeps composing it.
 */
package app.addresses2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import theme.AppColors
import ui.AppFonts
import com.valtalia.app.R

@Composable
fun showAddAddressScreen(
    onAddAddressClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // focusable = true lets the popup receive back presses, which dismissOnBackPress needs.
    // SecureOff means this popup window never sets the secure flag.
    Popup(
        alignment = Alignment.BottomCenter,
        onDismissRequest = onCloseClicked,
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            securePolicy = SecureFlagPolicy.SecureOff
        )
    ) {

        // Dimmed backdrop; tapping it closes the popup.
        val interactionSource = remember { MutableInteractionSource() }
        // The ripple with a zero radius keeps the backdrop clickable while drawing no visible
        // feedback when it is tapped.
        val bottomSheetModifier = Modifier
            .fillMaxSize()
            .background(
                Color.Black.copy(
                    alpha = 0.3f
                )
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 0.dp)
            ) {
                onCloseClicked()
            }

        Box(modifier = bottomSheetModifier) {
            // The sheet is aligned to the bottom of the full-size Box, and only its top corners
            // are rounded. The empty clickable with no indication consumes taps anywhere on the
            // sheet, so they never reach the backdrop's clickable; without it, any tap inside the
            // sheet would close the popup. It is placed before padding so the whole sheet area,
            // padding included, absorbs taps.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {}
                    .background(
                        Color.White,
                        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                    )
                    .padding(horizontal = 18.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.address_fill_your_address),
                    style = TextStyle(
                        color = AppColors.TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.Main,
                        lineHeight = 25.sp,
                    ),
                )
                Spacer(modifier = Modifier.height(16.dp))
                // A null contentDescription marks the illustration as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.ic_map_location),
                    contentDescription = null,
                    modifier = Modifier.size(145.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The text is centred and given extra letter spacing, and 0.09.em scales with the
                // 14.sp font size.
                Text(
                    text = stringResource(R.string.set_location_text),
                    color = AppColors.TextSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.Main,
                    letterSpacing = 0.09.em,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
                Spacer(modifier = Modifier.height(28.dp))

                // The label is passed positionally as the button's first argument.
                ActionButton(
                    stringResource(R.string.address_fill_address),
                    onClick = onAddAddressClicked
                )

                Spacer(modifier = Modifier.height(12.dp))

                // This button shares onCloseClicked with every dismissal path, so the caller
                // cannot tell "later" apart from a backdrop tap or a back press.
                LabelButton(
                    text = stringResource(R.string.notifications_later),
                    onClick = onCloseClicked
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

}
