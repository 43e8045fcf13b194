/*
 * Recomposes leaveAtDoorSection with both booleans and the change callback, ignoring the incoming
 * int and passing the saved flags with bit 0 set.
 */
package app.checkout3

internal class ToggleContent(private val enabled: Boolean, private val readOnly: Boolean, private val onChanged: (Boolean) -> Unit, private val changedFlags: Int) : Function2<r0.m_2, Int, Unit> {
    override fun invoke(p1: r0.m_2, p2: Int) = leaveAtDoorSection(this.enabled, this.readOnly, this.onChanged, p1, r0.m2_2.a(this.changedFlags or 1))
}
