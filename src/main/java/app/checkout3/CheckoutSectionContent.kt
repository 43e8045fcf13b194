/*
 * Draws a pulsing panel around the address selector, driven by the items flow, or skips drawing
 * when the composer allows it.
 */
package app.checkout3

import app.checkout.delivery.ProgressPanel

internal class CheckoutSectionContent(private val items: kotlinx.coroutines.flow.Flow<Any?>?, private val source: delivery.address.Address2, private val enabled: Boolean, private val onClick: () -> Unit) : Function3<a0.r_2, r0.m_2, Int, Unit> {
    override fun invoke(p1: a0.r_2, p2: r0.m_2, p3: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((p3 and 0x51) == 16 && p2.i()) {
            p2.G()
        } else {
            // The selector is wrapped through z0.b_2.b with a fixed key and passed as the panel's
            // content. The items flow goes to the panel itself.
            ProgressPanel.pulsingContent(androidx.compose.foundation.layout.i_2.d(androidx.compose.foundation.layout.g_2.h(androidx.compose.ui.e_2.a_2.b, 17, 0f, 2), 1.0f), this.items, z0.b_2.b(p2, -1588175095, SectionClickContent(this.source, this.enabled, this.onClick)), p2, 454, 0)
        }
    }
}
