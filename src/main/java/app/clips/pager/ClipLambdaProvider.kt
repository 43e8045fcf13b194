package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import app.pager.flows.FragmentProvider

/** Resolves a view-model owner from a fragment provider (the image page's own view model is kept by the page). */
class ClipLambdaProvider(private val producer: FragmentProvider, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
