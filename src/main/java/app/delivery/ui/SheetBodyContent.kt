/*
 * Content lambda that takes PaddingValues, a Composer and change flags, and composes three layers
 * stacked in a full-size Box. Box draws later children on top, so the painted wrapper sits at the
 * bottom, the overlay button lies above it, and the status list, when present, is drawn last.
 */
package app.delivery.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.orderstatus.DeliveryStatusState
import com.valtalia.app.R
import ui.dimens.Dimens

internal class SheetBodyContent(
    private val onEvent: (BaseModel) -> Unit,
    private val state: DeliveryStatusState
) : Function3<PaddingValues, Composer, Int, Unit> {
    override operator fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // paint comes before padding in the chain, so the background image covers the whole
            // Box. The Dimens bottom padding only insets the wrapper's own content.
            bottomSheetWrapper(
                Modifier
                    .fillMaxSize()
                    .paint(
                        painterResource(R.drawable.order_waiting_game_background),
                        contentScale = ContentScale.c
                    )
                    .padding(bottom = Dimens.contentBottomPadding),
                onEvent
            )
            // Aligned to the top-start corner with a 7 dp inset, above the wrapper.
            OverlayButton(
                Modifier
                    .align(Alignment.TopStart)
                    .padding(7.dp)
                    .clickable(onClick = remember(onEvent) { OverlayClickAction(onEvent) })
            )
            // The status list is shown only when there are items to list.
            if (state.statusItems.isNotEmpty()) {
                // Added last, so the list draws above both the wrapper and the button.
                showStatusList(state.orderId, state.statusItems)
            }
        }
    }
}
