/*
 * Shows a full-width dialog anchored to the bottom of the screen, stacking a tutorial card, a
 * tinted icon, a banner and the bottom navigation bar. Back press, an outside tap and the
 * tutorial's next label all call onFinishedClicked, and banner taps call
 * onRecommendationsTinderClicked. The dialog stays on screen only while the caller keeps this
 * function in composition.
 */
package app.dialog2

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.nav.BottomNavBar
import app.nav.BottomNavState as NavSelection
import app.swipe.TinderBanner
import com.valtalia.app.R
import u4.p0_2
import ui.SearchDividerStyle

@Composable
fun showRecommendationsDialog(
    navController: p0_2,
    price: Float?,
    onRecommendationsTinderClicked: () -> Unit,
    onFinishedClicked: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the content span the whole screen width rather than the
    // platform dialog width.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true
        ),
        onDismissRequest = { onFinishedClicked() },
    ) {
        // Anchor the dialog window to the bottom of the screen
        (LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM)
        // Children stack top to bottom in declaration order: card, icon, banner, navigation bar.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The card is inset 44.dp on each side and painted in the brand color with 10.dp
            // rounded corners.
            Card(
                modifier = Modifier
                    .fillMaxWidth(1f).padding(horizontal = 44.dp)
                    .background(SearchDividerStyle.brandColor, RoundedCornerShape(10.dp)),
                elevation = 0.dp,
            ) { TutorialContent(onFinishedClicked).invoke() }
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription keeps this decorative icon out of accessibility
                // announcements.
                Icon(
                    painter = painterResource(R.drawable.ic_polygon),
                    contentDescription = null,
                    tint = SearchDividerStyle.brandColor,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                TinderBanner(onClick = { onRecommendationsTinderClicked() })
            }
            // Unlike the rows above it, this row has no fillMaxWidth.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The caller's controller and price go straight through, with override = true and
                // NavSelection.NONE.
                BottomNavBar("", navController, false, price, override = true, NavSelection.NONE)
            }
        }}}
