package app.checkout3

internal class LazyItemContent(private val onClick: () -> Unit) : Function3<b0.b_2, r0.m_2, Int, Unit> {
    override fun invoke(p1: b0.b_2, p2: r0.m_2, p3: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((p3 and 0x51) == 16 && p2.i()) {
            p2.G()
        } else {
            // Draws the add-address button with no changed flags passed.
            AddressScreens.AddAddressButton(this.onClick, p2, 0)
        }
    }
}
