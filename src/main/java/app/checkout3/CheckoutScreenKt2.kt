/*
 * Builds the order-in-advance sheet: a title, a platform calendar limited to the date span of the
 * schedule slots, a horizontal row of the chosen day's time slots, and confirm and cancel buttons.
 * Day picks go out through CalendarDateChangeListener. Slot taps send SelectSlot. The state that
 * comes back supplies slotOfSelectedDay and selectedSlot, which drive the row and the highlight.
 * Confirm is enabled only while selectedSlot is non-null.
 */
package app.checkout3

import android.view.ContextThemeWrapper
import android.widget.CalendarView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.checkout.delivery.SectionDivider
import app.core.formatTime
import theme.AppColors
import ui.AppFonts
import ui.ThemeShapes as AppShapes
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import com.valtalia.app.R
import schedule2.ScheduleSlot

/**
 * Hosts the platform CalendarView, bounded by the given slots, and reports each picked day as a
 * SelectDayForSlots event.
 */
@Composable
private fun DateRangePicker(
    scope: ColumnScope,
    slots: List<ScheduleSlot>,
    onEvent: (CheckoutEvent) -> Unit
) {
    AndroidView(
        { context ->
            CalendarView(
                ContextThemeWrapper(
                    context,
                    R.style.CalenderViewCustom
                )
            ).apply {
                // With nullable sort keys, null counts as smallest. A slot without a date
                // therefore sorts last here but first on the next line, and there it makes minDate
                // fall back to the current time.
                val latestSlot = slots.sortedByDescending { it.date?.millis }.firstOrNull()
                val earliestSlot = slots.sortedBy { it.date?.millis }.firstOrNull()
                // With an empty slot list, both bounds become the current time, so only today can
                // be picked.
                minDate = earliestSlot?.date?.millis ?: System.currentTimeMillis()
                maxDate = latestSlot?.date?.millis ?: System.currentTimeMillis()
                // The bounds and listener are set only in the factory, which AndroidView runs when
                // it creates the view, so a later slots list does not move them.
                setOnDateChangeListener(CalendarDateChangeListener(onEvent))
            }
        },
        with(scope) { Modifier.wrapContentWidth().align(Alignment.CenterHorizontally) }
    )
}

/**
 * Lays out the sheet as one column. That column's scope is passed to DateRangePicker because
 * align(CenterHorizontally) exists only inside ColumnScope.
 */
@Composable
fun CheckoutSheet(
    state: CheckoutScreenState,
    onHide: () -> Unit,
    events: (CheckoutEvent) -> Unit,
    onSendOrderInAdvance: () -> Unit,
    handlePayment: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val hotGeneral = AppColors.hotGeneral
        // Header
        Spacer(modifier = Modifier.height(25.dp))
        Text(
            text = stringResource(R.string.checkout_order_in_advance_title),
            modifier = Modifier.fillMaxWidth(),
            color = hotGeneral,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(25.dp))

        // Divider
        SectionDivider(
            modifier = Modifier.padding(horizontal = 10.dp),
            false,
            color = Color(0xFFF2F2F2)
        )

        // Calendar Date Picker
        DateRangePicker(
            scope = this,
            slots = state.slots,
            onEvent = events
        )

        // Divider
        SectionDivider(
            modifier = Modifier.padding(horizontal = 10.dp),
            false,
            color = Color(0xFFF2F2F2)
        )

        // Time Slots Row
        OrderRowList(
            slots = state.slotOfSelectedDay,
            selected = state.selectedSlot,
            onEvent = events
        )

        // Divider
        SectionDivider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = Color(0xFFF2F2F2)
        )

        // Main Action Button
        ActionButton(
            text = stringResource(R.string.all_btn_confirm),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 4.dp),
            enabled = state.selectedSlot != null,
            onClick = remember(handlePayment, onSendOrderInAdvance, onHide) {
                {
                    // Runs payment handling first, then sends the order, then hides the sheet.
                    // remember rebuilds this lambda only when one of the three callbacks changes.
                    handlePayment()
                    onSendOrderInAdvance()
                    onHide()
                }
            }
        )
        // Cancel only hides the sheet and sends no checkout event.
        LabelButton(
            text = stringResource(R.string.all_cancel),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 4.dp),
            onClick = remember(onHide) {
                {
                    onHide()
                }
            }
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun OrderRowList(
    slots: List<ScheduleSlot>,
    selected: ScheduleSlot?,
    onEvent: (CheckoutEvent) -> Unit,
) {
    // Each slot is added as its own lazy item. Colors are worked out while the row content is
    // built, not inside the item.
    LazyRow {
        slots.forEach {
            // Selection is matched by id, not by instance, so a copy with the same id still
            // highlights. When selected is null, no slot matches.
            val isSlotSelected = it.id == selected?.id
            val backGroundColor = if (isSlotSelected) {
                Color(0xFF8259A1)
            } else {
                Color(0xFFF8F8F8)
            }
            val textColor = if (isSlotSelected) {
                Color.White
            } else {
                AppColors.hotGeneral
            }
            // A slot with a null date shows as an empty label that can still be tapped.
            item {
                Text(
                    text = it.date?.formatTime() ?: "",
                    modifier = Modifier
                        .padding(start = 8.dp, top = 24.dp, end = 8.dp)
                        .clip(AppShapes.shapes.medium)
                        .background(backGroundColor)
                        .clickable {
                            // clickable's lambda takes no parameter, so it here is the forEach
                            // slot, and the tapped slot itself is sent.
                            onEvent(CheckoutEvent.SelectSlot(it))
                        }
                        .padding(
                            horizontal = 22.dp,
                            vertical = 14.dp
                        ),
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                )
            }
        }
    }
}
