/*
 * Sets the header group's top margin, which requires ConstraintLayout params, and reassigns the
 * params so the layout picks up the change.
 */
package app.clips.pager

import androidx.constraintlayout.widget.ConstraintLayout

internal class HeaderMarginUpdater(
    private val viewModel: ClipsFragment,
) {
    operator fun invoke(value: Int) {
        with(viewModel.binding.headerGroup) {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = value
            }
        }
    }
}
