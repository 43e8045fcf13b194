/*
 * Shows a dialog of changed basket items, driven by BasketDiff values arriving on a flow.
 * showBasketDiff collects that flow inside a LaunchedEffect and stores each non-empty diff in
 * remembered state, together with the first value of ageVerificationState, or CloseAction.instance
 * if that flow completes without emitting. While the stored state has show set, an InfoDialog
 * renders the item list through BasketItemsListBuilder. When the total price is above zero, it
 * also pins a row with the formatted total to the bottom of the list area. The dialog's events
 * callback replaces the state with a default-constructed BasketItemsDiffDialogState.
 */
package app.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics3.BasketDiff
import app.actions.CloseAction
import app.actions.UiAction
import app.core.PriceFormatter
import app.dialog.InfoDialog
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun showBasketDiff(
    basketDiff: Flow<BasketDiff>,
    ageVerificationState: Flow<UiAction>,
) {
    // remember keeps this state across recompositions, but it is lost if the composable leaves the
    // composition.
    val state = remember {
        mutableStateOf(BasketItemsDiffDialogState())
    }
    // The constant key starts the collection once per entry into the composition and does not
    // restart it on recomposition, so a different flow instance passed later is not collected.
    LaunchedEffect("BasketItemsDiff") {
        basketDiff.collect { basketDiff ->
            if (basketDiff.items.isEmpty()) return@collect
            // firstOrNull suspends this collector until ageVerificationState emits or completes,
            // for every non-empty diff; empty diffs return early and leave the current state as it
            // is.
            state.value = BasketItemsDiffDialogState(
                show = true,
                basket = basketDiff,
                ageVerificationState = ageVerificationState.firstOrNull() ?: CloseAction.instance,
            )
        }
    }

    if (state.value.show) {
        InfoDialog(
            title = stringResource(R.string.basket_items_diff_dialog_title),
            message = stringResource(R.string.basket_items_diff_dialog_subtitle),
            confirmLabel = stringResource(R.string.all_continue_shopping),
            events = {
                state.value = BasketItemsDiffDialogState()
            },
            extraContent = {
                Box(
                    modifier = Modifier,
                ) {
                    // The list scrolls within a height capped at 250dp. Its 56dp bottom padding
                    // reserves the space where the 56dp price row is aligned, so that row does not
                    // cover the last item.
                    LazyColumn(
                        modifier = Modifier
                            .padding(
                                top = 20.dp,
                                bottom = 56.dp
                            )
                            .fillMaxWidth()
                            .heightIn(max = 250.dp),
                    ) {
                        // The builder is created from the shared state and invoked with this
                        // LazyColumn's scope as its argument to add the item rows.
                        BasketItemsListBuilder(state)(this)
                    }
                    // A null total counts as 0, so the price row is omitted for a null, zero or
                    // negative total.
                    if ((state.value.basket.totalPrice ?: 0f) > 0f) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .align(Alignment.BottomCenter),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                modifier = Modifier.weight(1f),
                                text = stringResource(R.string.basket_items_diff_dialog_updated_basket_price),
                                style = TextStyle(
                                    color = SearchDividerStyle.titleColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AppFonts.fontFamily,
                                    lineHeight = 16.sp,
                                ),
                            )
                            // The total is passed through formatPrice, then stripZeroDecimals, and
                            // the result fills the currency string resource.
                            Text(
                                modifier = Modifier
                                    .background(
                                        color = SearchDividerStyle.backgroundColor,
                                        shape = RoundedCornerShape(10.dp)
                                    )
                                    .padding(
                                        horizontal = 10.dp,
                                        vertical = 6.dp
                                    ),
                                text = stringResource(
                                    R.string.all_pln_currency,
                                    PriceFormatter.stripZeroDecimals(
                                        PriceFormatter.formatPrice(
                                            price = state.value.basket.totalPrice ?: 0f
                                        )
                                    )
                                ),
                                style = TextStyle(
                                    color = SearchDividerStyle.priceColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AppFonts.fontFamily,
                                    lineHeight = 22.sp,
                                ),
                            )
                        }
                    }
                }
            },
        )
    }
}
