/*
 * Draws the rate-order sheet from FeedbackBottomSheetState alone and reports every tap, keeping no
 * state of its own, so each choice shows only after the owner folds the event into a new state and
 * recomposes. Ratings, the negative reason, the comment and the send go through onEvent as
 * FeedbackAction values. Tip amounts, Other and the save-choice toggle go through tipsEvents as
 * TipSource values.
 */
package app.orders.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.PriceFormatter
import app.model.TipSource
import app.order4.FeedbackAction
import app.order4.FeedbackBottomSheetState
import app.order4.OrderEvent
import app.order4.PaymentState
import app.theme.AppFontFamily
import app.ui.buttons.LabelButton
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow

/**
 * The rate-order sheet: courier, products and delivery time stars, a negative reason, a comment,
 * the tips row when a tip can be left, and the send button.
 */
@Composable
fun FeedbackBottomSheetContent(
    state: FeedbackBottomSheetState,
    onEvent: (OrderEvent) -> Unit,
    tipsEvents: (TipSource) -> Unit,
    paymentState: PaymentState,
    cleanPaymentMethods: Flow<Any>
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(state.courierName, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily)
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.feedback_rate_courier), fontFamily = AppFontFamily)
        // Each rating row has five stars and sends the tapped star's number, so a courierRate of 3
        // fills stars one to three.
        RatingsSection(5, state.courierRate, isEditable = true) { onEvent(FeedbackAction.RateCourier(it)) }
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.feedback_rate_products), fontFamily = AppFontFamily)
        RatingsSection(5, state.productRate, isEditable = true) { onEvent(FeedbackAction.RateProducts(it)) }
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.feedback_rate_delivery_time), fontFamily = AppFontFamily)
        RatingsSection(5, state.productTimeRate, isEditable = true) { onEvent(FeedbackAction.RateDeliveryTime(it)) }
        Spacer(Modifier.height(12.dp))
        // A reason is highlighted when its text equals selectedNegativeFeedback, and a tap sends
        // that text; an empty list draws no reason rows.
        for (reason in state.negativeFeedbacks) {
            Text(
                text = reason,
                color = if (reason == state.selectedNegativeFeedback) Color(0xFF7360A4) else Color(0xFF2E2E2E),
                fontFamily = AppFontFamily,
                modifier = Modifier.fillMaxWidth().clickable { onEvent(FeedbackAction.SelectNegativeFeedback(reason)) }.padding(vertical = 6.dp)
            )
        }
        // The field shows state.comment rather than local text, so typed characters appear only
        // once OnCommentChanged has updated the state.
        OutlinedTextField(
            value = state.comment,
            onValueChange = { onEvent(FeedbackAction.OnCommentChanged(it)) },
            placeholder = { Text(stringResource(R.string.courier_rating_bottom_sheet_comment_hint)) },
            modifier = Modifier.fillMaxWidth()
        )
        // When canLeaveATip is false, the whole tips block is left out: the amounts, Other and the
        // save checkbox.
        if (state.canLeaveATip) {
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each preset amount is formatted by PriceFormatter inside the PLN currency string
                // and sends PlnTipClick with that value; its highlight comes from the tip's own
                // isSelected.
                for (tip in state.tips) {
                    Text(
                        text = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(tip.value)),
                        color = if (tip.isSelected) Color(0xFF7360A4) else Color(0xFF2E2E2E),
                        modifier = Modifier.clickable { tipsEvents(TipSource.PlnTipClick(tip.value)) }.padding(8.dp)
                    )
                }
                // Other sends no amount, only TipSource.Other.
                Text(
                    text = stringResource(R.string.feedback_tip_other),
                    modifier = Modifier.clickable { tipsEvents(TipSource.Other) }.padding(8.dp)
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox shows saveTipChecked and sends the new checked value, so it flips
                // only when the state does.
                Checkbox(checked = state.saveTipChecked, onCheckedChange = { tipsEvents(TipSource.SaveChoiceToggle(it)) })
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.feedback_tip_save_choice), fontFamily = AppFontFamily)
            }
        }
        Spacer(Modifier.height(16.dp))
        // The button is disabled while inProgress, so a send already running cannot be repeated by
        // tapping again; each tap builds a new SendFeedback.
        LabelButton(
            text = stringResource(R.string.feedback_send),
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.inProgress,
            onClick = { onEvent(FeedbackAction.SendFeedback()) }
        )
    }
}
