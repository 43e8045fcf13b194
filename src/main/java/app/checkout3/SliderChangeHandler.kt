package app.checkout3

internal class SliderChangeHandler(private val flow: m0.f5_2, private val onValue: (tip.TipSource) -> Unit, private val scope: qx.m0_2) : Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        val tipSource = tip.TipSource.Amount(p1)
        // The callback runs before the coroutine starts, so it sees each slider value.
        onValue.invoke(tipSource)
        // The value 3 leaves context and start mode at their defaults.
        qx.g_2.b(this.scope, null, null, { CollectCoroutine(flow) }, 3)
    }
}
