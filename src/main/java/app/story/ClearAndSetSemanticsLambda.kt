package app.story

import d2.c0_2

class ClearAndSetSemanticsLambda : Function1<c0_2, Unit> {
    /**
     * Empty on purpose, so the semantics are cleared with nothing put back.
     */
    override fun invoke(scope: c0_2) {}

    companion object {
        val instance = ClearAndSetSemanticsLambda()
    }
}
