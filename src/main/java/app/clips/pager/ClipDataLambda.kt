/*
 * Loads clip data from memory on each call by reading the view model's scope as a
 * FeatureComponent, getting its source holder and loading from the repository's memory source.
 */
package app.clips.pager

import app.clips.SourceHolder
import app.di.FeatureComponent
import clips.repo.ClipsRepository
import com.torsano.ui.pager.ClipPagerViewModel

class ClipDataLambda constructor(
    private val viewModel: ClipPagerViewModel,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val scope = viewModel.scope as FeatureComponent
        val sourceHolder = scope.sourceProvider.get() as SourceHolder
        return (sourceHolder.repository as ClipsRepository).memorySource.load()
    }
}
