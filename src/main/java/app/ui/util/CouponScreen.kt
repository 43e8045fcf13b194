/*
 * Composes the coupons screen as a column that may hold a loading view and an enter-address popup
 * above a Scaffold. The Scaffold has a top bar, a bottom navigation bar, a snackbar host and a
 * lazy list body. Every user action leaves through the callbacks passed in: coupon actions go to
 * events, targets go to navigation, and the back click forwards the basket's coupons through
 * onSendCouponEvent. The popup shows while couponState.showNoBasket is true, and both of its exits
 * send CouponAction.Dismiss, so hiding it relies on the caller updating that state.
 */
package app.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.valtalia.app.R
import app.base.BaseModel
import app.checkout.CouponAction
import app.checkout.CouponState
import app.checkout.ReferralsState
import app.coupon.Coupon
import app.destinations.CouponsDestination
import app.dialog.BlankScreen
import app.nav.BottomNavBar
import app.navigation.EnterAddressNavigation
import app.search3.TopBar
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.theme.AppFontFamily
import app.theme.BodyTextColor
import theme.TitleTextColor
import theme.topBarColor
import androidx.navigation.NavHostController

/**
 * Reads all shown data from the passed states. The only state it creates is the remembered
 * scaffold state.
 */
@Composable
fun showCouponScreen(
    navController: NavHostController,
    couponState: CouponState,
    referralsState: ReferralsState,
    events: (CouponAction) -> Unit,
    onSendCouponEvent: (List<Coupon>) -> Unit,
    onSendShareEvent: (String) -> Unit,
    navigation: (BaseModel) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // The loading view is added next to the scaffold, not in place of it, because the scaffold
        // below is composed in every case.
        if (couponState.isLoading) {
            BlankScreen()
        }
        if (couponState.showNoBasket) {
            // Both exits send Dismiss. Entering an address sends Dismiss first and then navigates
            // to EnterAddressNavigation.
            showEnterAddressDialog(onClose = {
                events(
                    CouponAction.Dismiss
                )
            }, onEnterAddress = {
                events(
                    CouponAction.Dismiss
                )
                navigation(EnterAddressNavigation)
            })
        }

        // This is remembered across recompositions and shared by the Scaffold and the referrals
        // item, which gets it as its snackbar host state.
        val scaffoldState = rememberScaffoldState()
        Scaffold(
            modifier = Modifier,
            scaffoldState = scaffoldState,
            topBar = {
                TopBar(
                    title = stringResource(R.string.drawer_coupons),
                    color = MaterialTheme.colors.topBarColor,
                    onBackClick = SendCouponLambda(navigation, couponState, onSendCouponEvent)
                )
            },
            bottomBar = {
                BottomNavBar(
                    selectedRoute = CouponsDestination.createRoute(false),
                    navController = navController,
                    false,
                    price = couponState.basketTotalValue
                )
            },
            snackbarHost = { SnackbarHost(it) },
        ) {
            // The Scaffold's inner padding keeps the list clear of the top and bottom bars. The
            // builder gets the same scaffoldState that the Scaffold uses.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(it), content = CouponLazyColumnBuilder(
                    couponState,
                    events,
                    referralsState,
                    scaffoldState,
                    onSendShareEvent
                )
            )
        }
    }
}

/**
 * Shows a bottom-anchored popup over a full-screen tinted backdrop. A dismiss request, a backdrop
 * click and the close button all route to onClose, while the action button routes to
 * onEnterAddress.
 */
@Composable
fun showEnterAddressDialog(onClose: () -> Unit, onEnterAddress: () -> Unit) {
    // With focusable set to true the popup takes focus, so a back press arrives as
    // onDismissRequest.
    Popup(
        alignment = Alignment.BottomCenter,
        onDismissRequest = {
            onClose()
        },
        properties = PopupProperties(focusable = true, dismissOnClickOutside = true)
    ) {
        // A click on the backdrop closes the popup. The unbounded ripple with zero radius leaves
        // that click without a visible ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x4D_000000))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 0.dp),
                    onClick = CloseCallbackLambda(onClose)
                )
        ) {
            // The white sheet sits at the bottom edge with only its top corners rounded, padded 18
            // dp at the sides and 24 dp at top and bottom.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .padding(start = 18.dp, end = 18.dp, top = 24.dp, bottom = 24.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.coupon_screen_enter_address_title),
                    color = TitleTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.05.em,
                    lineHeight = 28.sp,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.coupon_screen_enter_address_content),
                    color = BodyTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.09.em,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
                Spacer(modifier = Modifier.height(28.dp))
                // The button gets a function object that forwards to onEnterAddress. In
                // showCouponScreen, that callback sends Dismiss and then navigates.
                ActionButton(
                    text = stringResource(R.string.choose_location_enter_address_btn),
                    onClick = EnterAddressCallbackLambda(onEnterAddress)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The close button calls onClose directly, the same callback used by the backdrop
                // and the dismiss request.
                LabelButton(text = stringResource(R.string.all_close), onClick = onClose)
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
