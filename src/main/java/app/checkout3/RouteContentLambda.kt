/*
 * Recomposes modalSheetLayout with the captured state, both booleans and the action callback,
 * ignoring the incoming int and passing the saved flags with bit 0 set.
 */
package app.checkout3

internal class RouteContentLambda(private val state: a0.r_2, private val enabled: Boolean, private val readOnly: Boolean, private val onAction: (app.base.BaseModel) -> Unit, private val changedFlags: Int) : Function2<r0.m_2, Int, Unit> {
    override fun invoke(p1: r0.m_2, p2: Int) = modalSheetLayout(this.state, this.enabled, this.readOnly, this.onAction, p1, r0.m2_2.a(this.changedFlags or 1))
}
