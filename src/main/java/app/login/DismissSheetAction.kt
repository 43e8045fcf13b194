package app.login

import h1.k_2
import j0.a1_2

class DismissSheetAction(
    private val sheetState: k_2
) : (a1_2) -> Unit {
    /**
     * The scope argument is ignored; the sheet state is always passed false.
     */
    override fun invoke(scope: a1_2) {
        sheetState.n(false)
    }
}
