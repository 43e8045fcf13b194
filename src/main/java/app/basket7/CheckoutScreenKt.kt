/*
 * Composes the one-last-craving screen: a scrollable column with a bold title, a lazy list of
 * craving products and one button below it. The button depends on whether any craving was added.
 * The item list reads `productDisplayables` and the age verification action from the basket state,
 * and each product's clicks go out through the coupon event callback.
 */
package app.basket7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.ui.rowItems
import app.home.BasketState
import app.home.CouponEvent
import app.actions.UiAction
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import ui.AppFonts
import ui.SearchDividerStyle
import com.valtalia.app.R

@Composable
fun cravingsButtons(onGoToCheckout: () -> Unit, onNoThanks: () -> Unit, state: BasketState){
    Row {
        // Any positive count, for example 1, shows the go-to-checkout button. A count of 0 or
        // below shows the no-thanks label instead.
        if (state.cravingsAdded > 0) {
            app.ui.buttons.ActionButton(
                text = stringResource(R.string.cravings_go_to_checkout),
                onClick = { onGoToCheckout() })
        } else {
            // No-thanks calls `onGoToCheckout` first and `onNoThanks` second, so it runs both
            // callbacks in that order.
            LabelButton(text = stringResource(R.string.cravings_no_thanks), onClick = {
                onGoToCheckout()
                onNoThanks()
            })
        }
    }
}

@Composable
fun checkoutContent(state: BasketState, events: (CouponEvent) -> Unit, onSendEvent: () -> Unit, onCloseClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .padding(18.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.checkout_last_craving_title),
                modifier = Modifier.padding(12.dp),
                color = SearchDividerStyle.color,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily
            )
        }
        // A padding of 12 dp on an empty spacer leaves a 24 dp vertical gap between the title and
        // the list.
        Spacer(modifier = Modifier.padding(12.dp))
        cravingList(
            state = state,
            events = events,
            state.ageVerificationState
        )

        // By position, `onCloseClick` becomes the go-to-checkout action and `onSendEvent` becomes
        // the extra no-thanks action.
        cravingsButtons(onCloseClick, onSendEvent, state)
    }
}

@Composable
fun ColumnScope.cravingList(state: BasketState, events: (CouponEvent) -> Unit
    , ageVerificationState: UiAction) {
    // On a screen 800 dp tall, the bottom content padding works out to 800 × 0.1 = 80 dp.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().weight(1f, fill = true),
        // keeps the last row clear of the buttons below the list
        contentPadding = PaddingValues(bottom = (LocalConfiguration.current.screenHeightDp * 0.1).dp)
    ) {
        // When `productDisplayables` is null or empty, the list gets no items and keeps only its
        // padding.
        state.productDisplayables?.let { productDisplayables ->
            if (productDisplayables.isNotEmpty()) {
                rowItems(
                    productDisplayables,
                    itemCount = 3,
                    modifier = Modifier.padding(horizontal = 0.dp),
                    item = { product ->
                        CravingItem(product, state, ageVerificationState, events)
                    })
            }
        }
    }
}
