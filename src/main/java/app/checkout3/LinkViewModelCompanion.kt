/*
 * Fills a LazyListScope with the checkout screen's rows in a fixed order: an optional availability
 * warning, the selected address with an optional too-far notice, the invoice, optional tips,
 * payment methods and a final tips section. Every row reads the same captured CheckoutScreenState
 * and reports through onAction. Expanding the payment section, or clicking its BNPL address,
 * launches a coroutine in scope that recounts sections from that state and writes the count to
 * store.
 */
package app.checkout3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import delivery.address.Address2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private class LinkViewModelCompanion(
    private val state: CheckoutScreenState,
    private val selected: Address2?,
    private val header: Flow<Any>,
    private val onAction: (CheckoutEvent) -> Unit,
    private val onSelect: (TipSource) -> Unit,
    private val footer: Flow<Any>,
    private val items: Flow<Any>,
    private val onQuery: (String) -> Unit,
    private val scope: CoroutineScope,
    private val checked: MutableState<Boolean>,
    private val store: PageStore,
    private val onDismiss: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The saved address in state.allAddresses whose id matches the selection; null when
        // nothing is selected or no id matches.
        val currentAddressObj = selected?.let { sel ->
            state.allAddresses.find { it.id == sel.id }
        }
        val currentIsVirtual = currentAddressObj?.isVirtual == true
        // Equals selected == null, or selected.isVirtual, or the matched saved address being
        // virtual. Example: a non-virtual selection whose saved match is virtual gives true; a
        // non-virtual selection with no match gives false.
        val asCurrentAddress = !(selected != null && !selected.isVirtual) || currentIsVirtual

        val storeAvailability = state.syneTorAvailability
        // The warning row exists only when state carries an availability value.
        if (storeAvailability != null) {
            lazyListScope.item {
                SyneTorWarningSection(availability = storeAvailability).invoke()
            }
        }
        if (selected != null) {
            val ownLabel = selected.label

            // A blank label falls back to the matching saved address's label
            val newAddress = selected.copy(
                isCurrent = false,
                label = if (asCurrentAddress && ownLabel.isNullOrBlank()) {
                    // Null when no saved address matched. When asCurrentAddress is false, the
                    // selection keeps its own label even if it is blank.
                    currentAddressObj?.label
                } else {
                    selected.label
                },
                isCurrentNotVirtual = asCurrentAddress
            )

            lazyListScope.item {
                CheckoutItemLambda(
                    address = newAddress,
                    state = state,
                    header = header,
                    onAction = onAction
                ).invoke()
            }
            // The too-far notice can only appear beneath a selected address.
            if (state.isTooFar) {
                lazyListScope.item {
                    LocationTooFarItemLambda(
                        onAction = onAction
                    ).invoke()
                }
            }
        }

        lazyListScope.item {
            InvoiceItem(
                state = state,
                onAction = onAction
            ).invoke()
        }

        val tips = state.tips
        if (tips != null) {
            lazyListScope.item {
                ItemListContent(
                    items = tips,
                    onSelect = onSelect,
                    state = state
                ).invoke()
            }
        }

        lazyListScope.item {
            paymentMethodsSection(
                state = state,
                onAction = { event ->
                    onAction(event)
                },
                header = footer,
                onExpand = { expand ->
                    if (expand) {
                        // Only expanding triggers a recount; collapsing just writes false to
                        // checked.
                        scope.launch {
                            val sections = countSections(state)
                            store.update(sections)
                        }
                    }
                    checked.value = expand
                },
                onBnplAddressClicked = {
                    scope.launch {
                        // The count runs only after Delay.pause returns, yet it still reads the
                        // state captured when this list was built.
                        Delay.pause()
                        val sections = countSections(state)
                        store.update(sections)
                    }
                },
                items = items,
                onRequest = onQuery
            )
        }

        // Added unconditionally as the last row, after payment methods.
        lazyListScope.item {
            tipsSection(state, onDismiss, onAction)
        }

    }
}
