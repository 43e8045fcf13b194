package pagerui

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import androidx.datastore.preferences.protobuf.n_2
import app.di.FeatureComponent
import app.pager.flows.StoryScopeHolderB
import app.pager.flows.VideoViewModelFactory
import app.storyteller.viewer.ScopeId
import theme.ThemeProvider

// The video page's (StoryScopeHolderB's) lazily read arguments, scope and view-model plumbing.

/** The page's scope id argument (ARG_SCOPE_ID); a missing one fails. */
class ArgumentsInitializer(private val fragment: Fragment, private val kind: Int) : () -> ScopeId {
    override fun invoke(): ScopeId =
        BundleCompat.getParcelable(fragment.requireArguments(), "ARG_SCOPE_ID", ScopeId::class.java)
            ?: throw IllegalStateException("Missing parcelable type:${ScopeId::class.java.simpleName} for key: ARG_SCOPE_ID")
}

/** The page's story id argument (ARG_STORY_ID); a missing one fails. */
class StoryInitializer(private val fragment: Fragment, private val kind: Int) : () -> String {
    override fun invoke(): String = requireNotNull(fragment.requireArguments().getString("ARG_STORY_ID")) {
        "Bundle missing required extra: [storyId] ARG_STORY_ID"
    }
}

/** The page's scope: the FeatureComponent the SDK's scope manager holds for its scope id. */
class ScopeInitializer(private val fragment: Fragment, private val kind: Int) : () -> FeatureComponent {
    override fun invoke(): FeatureComponent =
        n_2.c().datasourceManager.loadItems((fragment as StoryScopeHolderB).scopeId) as FeatureComponent
}

/** The page's theme: its scope's theme provider. */
class ThemeInitializer(private val fragment: Fragment, private val kind: Int) : () -> ThemeProvider {
    override fun invoke(): ThemeProvider = (fragment as StoryScopeHolderB).scope.themeProvider.get()
}

/** The video view model's owner: the page fragment itself. */
class OwnerProducerLambda(private val fragment: Fragment, private val kind: Int) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/** Resolves a view-model owner from its producer (the lazy owner of createViewModelLazy). */
class OwnerInvoker(private val producer: () -> ViewModelStoreOwner, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}

typealias ProducerInvoker = OwnerInvoker

/** The video view model's factory, built from the page's arguments, scope and story view model. */
class FactoryProducerLambda(private val fragment: Fragment, private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val page = fragment as StoryScopeHolderB
        return VideoViewModelFactory(page.modelFactory, page.dataSource, page.storyViewModel, page.storyId, page.pageId, page.scope)
    }
}
