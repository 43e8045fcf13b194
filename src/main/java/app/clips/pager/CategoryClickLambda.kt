package app.clips.pager

import categorydetails.ClipsListener
import com.torsano.domain.entities.Category

/**
 * Passes a tapped [category] and its [listener] to the fragment's player view model.
 */
internal class CategoryClickLambda(
    val fragment: ClipFragment,
    val category: Category,
    val listener: ClipsListener,
) : Function0<Unit> {
    override fun invoke() {
        // Resolves the view model at tap time, not when the lambda is built.
        fragment.getPlayerViewModel().openCategory(category, listener)
    }
}
