/*
 * Recomposes checkoutLayout with every captured argument: the screen state, event, tip and update
 * callbacks, the three flows, and the code and note handlers.
 */
package app.checkout3

import checkout.CheckoutScreenState

internal class CheckoutScreenContent(private val config: CheckoutScreenState, private val state: a0.q1_2, private val onConfirm: (checkout.CheckoutEvent) -> Unit, private val onSelect: (tip.TipSource) -> Unit, private val onUpdate: (app.base.BaseModel) -> Unit, private val amountFlow: kotlinx.coroutines.flow.Flow<Any?>?, private val totalFlow: kotlinx.coroutines.flow.Flow<Any?>?, private val discountFlow: kotlinx.coroutines.flow.Flow<Any?>?, private val onCodeChange: (String) -> Unit, private val onNoteChange: (String) -> Unit, private val changedFlags: Int, private val defaultFlags: Int) : Function2<r0.m_2, Int, Unit> {
    /**
     * p2 is unused. changedFlags is always passed with bit 0 set through r0.m2_2.a, while
     * defaultFlags goes through unchanged, so both must come from the same original call.
     */
    override fun invoke(p1: r0.m_2, p2: Int) = checkoutLayout(this.config, this.state, this.onConfirm, this.onSelect, this.onUpdate, this.amountFlow, this.totalFlow, this.discountFlow, this.onCodeChange, this.onNoteChange, p1, r0.m2_2.a(this.changedFlags or 1), this.defaultFlags)
}
