/*
 * Recomposes deliveryAddressSection with the captured address, enabled flag, items flow and click
 * handler on the given composer. It ignores the incoming int and passes the saved flags with bit 0
 * set through r0.m2_2.a.
 */
package app.checkout3

internal class ActionContentLambda(private val source: delivery.address.Address2, private val enabled: Boolean, private val items: kotlinx.coroutines.flow.Flow<Any?>?, private val onClick: () -> Unit, private val changedFlags: Int) : Function2<r0.m_2, Int, Unit> {
    override fun invoke(p1: r0.m_2, p2: Int) = deliveryAddressSection(this.source, this.enabled, this.items, this.onClick, p1, r0.m2_2.a(this.changedFlags or 1))
}
