/*
 * Calls CouponSnackbar with the given composer and the stored flags, with the lowest bit forced on
 * through updateChangedFlags.
 */
package app.categories

import r0.Composer
import r0.updateChangedFlags

private class ComposableUpdateWrapper(
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, p2: Int) {
        CouponSnackbar(composer, updateChangedFlags(changedFlags or 1))
    }
}
