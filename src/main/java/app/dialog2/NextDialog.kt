/*
 * Shows a dialog pinned to the bottom of the window that cannot be dismissed by the user. It
 * stacks three things: a card holding one full-width button that runs onNextClicked, a pointer
 * icon, and a bottom navigation bar. The bar gets the given controller and width, with the fourth
 * tab marked as selected.
 */
package app.dialog2

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.nav.BottomNavBar
import app.nav.BottomNavState as BottomNavItem
import app.theme.DialogBackground
import com.valtalia.app.R
import u4.p0_2

/**
 * Dialog pinned to the bottom of the screen with a next action above the bottom navigation bar.
 */
@Composable
fun showNextDialog(
    navController: p0_2,
    width: Float?,
    onNextClicked: () -> Unit
) {
    // Back presses and outside taps are turned off and onDismissRequest does nothing, so the
    // dialog stays up until the caller stops composing it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true,
        )
    ) {
        // The cast relies on the Compose Dialog placing its content in a view whose parent
        // provides the dialog's window; any other parent would throw here.
        val window = (LocalView.current.parent as DialogWindowProvider).window
        // Bottom gravity, together with usePlatformDefaultWidth = false, lets the content span the
        // full width along the bottom edge.
        window.setGravity(Gravity.BOTTOM)
        Column(Modifier.fillMaxWidth()) {
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 44.dp)
                    .background(DialogBackground, RoundedCornerShape(10))
            ) {
                // ForwardingAction calls onNextClicked each time the button is clicked.
                Button(onClick = ForwardingAction(onNextClicked), Modifier.fillMaxWidth()) {
                }
            }
            // Pointer below the card, offset towards the right-hand tab
            Row {
                Spacer(Modifier.weight(3f))
                // The 3:1:1 weights split the row into fifths, so the icon is centred at 3.5 of 5
                // units, which is 70% of the width.
                Row(Modifier.weight(1f), horizontalArrangement = Arrangement.Center) {
                    // Tinting the icon with the card's background colour makes it look joined to
                    // the card above it.
                    Icon(painterResource(R.drawable.ic_polygon), null, tint = DialogBackground)
                }
                Spacer(Modifier.weight(1f))
            }
            Row {
                // An empty route and isLoggedIn = false are passed as fixed values, and FOURTH is
                // selected whatever the current navigation state is.
                BottomNavBar(
                    currentRoute = "",
                    navController = navController,
                    isLoggedIn = false,
                    width = width,
                    selectedTab = BottomNavItem.FOURTH,

                )
            }

        }
    }
}
