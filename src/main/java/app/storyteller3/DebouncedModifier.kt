package app.storyteller3

import androidx.compose.ui.e_2
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Composed modifier that makes an element clickable at most once per second
 * and scales it with the pulse animation.
 */
class DebouncedModifier(
    val clickable: Boolean,
    val key: Any?,
    val onClick: () -> Unit,
) : Function3<e_2, r0.m_2, Int, e_2> {
    override fun invoke(
        composed: e_2,
        composer: r0.m_2,
        changed: Int
    ): e_2 {
        composer.w(-480394562)
        composer.w(-492369756)
        var scaleValue = composer.x()
        val empty = r0.m_2.a_2.a
        // The remembered scale is made once at 1.0 and reused on later recompositions.
        if (scaleValue == empty) {
            scaleValue = v.d_2.a(1.0f)
            composer.q(scaleValue)
        }
        composer.K()
        val scaleState = scaleValue as v.b_2
        composer.w(773894976)
        composer.w(-492369756)
        var scopeHolder = composer.x()
        // One coroutine scope is remembered per composition, so throttled jobs outlive single
        // recompositions.
        if (scopeHolder == empty) {
            scopeHolder = r0.h0_2(r0.r0_2.h(EmptyCoroutineContext, composer))
            composer.q(scopeHolder)
        }
        composer.K()
        val scope = (scopeHolder as r0.h0_2).c
        composer.K()
        // key and clickable together identify this modifier, so a change to either builds a fresh
        // one with new state.
        val keyText = key.toString() + clickable
        val clickActionPrefix = "com.torsano.ui.common.debounceClickable"
        // The name and key passed here decide when the inner modifier state is reset; the throttle
        // window 1000 is part of the key.
        val debounced = d1.d_2(clickActionPrefix, "" + keyText + clickable + "1000", { _: e_2, innerComposer: r0.m_2, _: Int ->
            innerComposer.w(1030590427)
            innerComposer.w(-492369756)
            var lastClickValue = innerComposer.x()
            val innerEmpty = r0.m_2.a_2.a
            // The last click time starts at 0, so the first click is always accepted.
            if (lastClickValue == innerEmpty) {
                lastClickValue = r0.v3_2.a(0L)
                innerComposer.q(lastClickValue)
            }
            innerComposer.K()
            val lastClick = lastClickValue as r0.q1_2
            val modifier = e_2.a_2.b
            innerComposer.w(-492369756)
            var sourceValue = innerComposer.x()
            // One interaction source is kept per element across recompositions.
            if (sourceValue == innerEmpty) {
                sourceValue = z.n_2()
                innerComposer.q(sourceValue)
            }
            innerComposer.K()
            val interactionSource = sourceValue as z.m_2
            val clickableModifier = androidx.compose.foundation.g_2.a(
                modifier,
                interactionSource,
                null,
                clickable,
                d2.i_2(5),
                ThrottledAction(lastClick, scope, scaleState, onClick),
                8
            )
            innerComposer.K()
            clickableModifier
        })

        // The current animated scale is read here, so this recomposes as the pulse plays, and is
        // applied to both axes.
        val scale = (scaleState.d() as Number).toFloat()
        val scaled: e_2 = g1.q_2.a(debounced, scale, scale)
        composer.K()
        return scaled
    }

}
