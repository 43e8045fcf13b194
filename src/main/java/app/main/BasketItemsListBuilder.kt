/*
 * Supplies the diff dialog's lazy-list content: each invocation adds one product row and an inset
 * divider per basket diff item, reading the current dialog state when called.
 */
package app.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import app.checkout.delivery.SectionDivider
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.orders.ui.ProductRow

class BasketItemsListBuilder(private val state: State<BasketItemsDiffDialogState>) : Function1<LazyListScope, Unit> {

    override operator fun invoke(scope: LazyListScope) {
        val items = state.value.basket.items
        scope.items(items,
            contentType = NoOpLambda2,
        ) { item ->
            ProductRow(item, state.value.ageVerificationState, NoOpLambda)
            SectionDivider(modifier = Modifier.padding(start = 12.dp))
        }
    }
}
