package app.checkout3

import app.checkout.delivery.AddressSelector

internal class SectionClickContent(private val source: delivery.address.Address2, private val enabled: Boolean, private val onClick: () -> Unit) : Function2<r0.m_2, Int, Unit> {
    override fun invoke(p1: r0.m_2, p2: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((p2 and 0xb) == 2 && p1.i()) {
            p1.G()
        } else {
            // Both trailing zeros mean no changed or default flags are passed.
            AddressSelector(this.source, this.enabled, this.onClick, p1, 0, 0)
        }
    }
}
