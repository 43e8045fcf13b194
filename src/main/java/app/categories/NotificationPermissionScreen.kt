/*
 * Shows a bottom sheet in a popup that asks the user to allow notifications, and reports the end
 * of the flow through onFinish. Below API 33 no sheet is shown, and onFinish runs once from an
 * effect. From API 33 on, the POST_NOTIFICATIONS permission state drives a keyed effect that calls
 * onFinish after the status changes. The scrim, back press, outside click and the later button
 * each call onFinish directly.
 */
package app.categories

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState
import com.valtalia.app.R
import theme.AppColors
import ui.AppFonts

object NotificationPermissionScreen {
    /**
     * Every path ends by calling onFinish, and nothing here removes the popup, so it stays shown
     * until the caller stops composing RequestPermission.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun RequestPermission(onFinish: () -> Unit) {
        // TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission; older versions
        // have nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // onFinish runs from an effect here, once rather than on every recomposition
            // below API 33.
            LaunchedEffect(Unit) {
            onFinish()
            }
            // Returning early keeps the permission state, the status effect and the popup out of
            // the composition on older versions.
            return
        }

        // The permission state is remembered across recompositions, and its status changes after
        // the user answers the system dialog.
        val permissionState = rememberPermissionState("android.permission.POST_NOTIFICATIONS")
        // The flag is held in remember so it outlives the effect's restarts, and it starts false
        // each time RequestPermission enters composition.
        val requested = remember { mutableStateOf(false) }

        // Keyed on the permission status: every status change cancels the running effect and
        // launches it again. The first run only marks the effect as started; because requested
        // is already true by then, a later launch calls onFinish.
        LaunchedEffect(permissionState.status) {
            // For example, if the status is denied on entry, the first run only sets requested.
            // After the user grants, the new status restarts the effect, requested is true, and
            // onFinish runs.
            if (requested.value) {
                onFinish()
            }
            // This is set after the check, so the first run never calls onFinish. Writing it does
            // not restart the effect, because only the status is its key.
            requested.value = true
        }

        // Back press and outside clicks both dismiss the popup, and each routes to onFinish.
        Popup(
            alignment = Alignment.BottomCenter,
            offset = IntOffset(0, 0),
            onDismissRequest = OnFinishCallback(onFinish),
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            ),
        ) {
            // The content gets the same onFinish and permission state, so its scrim and buttons
            // end the flow the same way the dismiss request does.
            ContentLayout(onFinish, permissionState)
        }
    }

    /**
     * The sheet's own no-op clickable consumes taps on the sheet, so only taps outside it reach
     * the scrim's onFinish. The scrim's ripple is given a zero radius.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun ContentLayout(onFinish: () -> Unit, permissionState: PermissionState) {
        // A click on the scrim also calls onFinish.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 0.dp),
                    onClick = { onFinish() }
                )
        ) {
            // The sheet is pinned to the bottom, fills the width, and has 10dp rounded top
            // corners with 18dp and 24dp padding; children are stacked from the top and centred.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(1f)
                    .background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    )
                    .padding(horizontal = 18.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The font family is read once and shared by both texts.
                val fontFamily = AppFonts.family
                Text(
                    text = stringResource(R.string.notifications_text),
                    color = AppColors.titleText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = fontFamily,
                    letterSpacing = 0.05.em,
                    lineHeight = 28.sp,
                )
                Spacer(Modifier.height(16.dp))
                // A null content description keeps this decorative image out of accessibility
                // reading.
                Image(
                    painter = painterResource(R.drawable.ic_notification_bell),
                    contentDescription = null,
                    modifier = Modifier.size(135.dp),
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.notifications_text1),
                    color = AppColors.bodyText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily,
                    letterSpacing = 0.09.em,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
                Spacer(Modifier.height(28.dp))
                // Asks for the permission; the sheet closes through the status effect above.
                ActionButton(
                    text = stringResource(R.string.notifications_on),
                    onClick = PermissionRequestAction(permissionState, onFinish),
                )
                Spacer(Modifier.height(8.dp))
                // The later button only calls onFinish and leaves the permission unrequested, so
                // the status effect never sees a change from it.
                LabelButton(
                    text = stringResource(R.string.notifications_later),
                    onClick = { onFinish() },
                )
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
