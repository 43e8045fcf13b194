package app.categories

import h1.k_2
import m0.d_2
import m0.f3_2
import m0.p6_2

private suspend fun LoadingStateCoroutine(
    loadingState: k_2,
    pager: p6_2,
) {
    // Cleared before the inner state moves, so the loading flag is false during the move.
    loadingState.n(false)
    val state = pager.a
    // Move the inner state to Open
    d_2.f(
        state.a,
        f3_2.Open,
    )
}
