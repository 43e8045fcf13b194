package app.story

import d2.c0_2

class ClearAndSetSemanticsNoopLambda : Function1<c0_2, Unit> {
    /**
     * Has no body, so applying it leaves no semantics for this node.
     */
    override fun invoke(scope: c0_2) {
    }

    companion object {
        val instance = ClearAndSetSemanticsNoopLambda()
    }
}
