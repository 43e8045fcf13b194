package app.clips.pager

import com.torsano.ui.pager.ClipPagerViewModel

/** Builds the page's ClipDetailViewModel (ClipPagerFactoryLambda hands it to ClipPagerViewModelFactory). */
val ClipFragment.clipLikeViewModelFactory: ClipActivityHolder get() = ClipActivityHolder()

/** The pager's shared view model, as the page finds it through its hosts. */
fun ClipFragment.clipPagerViewModelOf(): ClipPagerViewModel = clipPagerViewModel

fun ClipFragment.Companion.clipPagerViewModelOf(fragment: ClipFragment): ClipPagerViewModel = fragment.clipPagerViewModel

/** The page view model's inputs, from the stories SDK (ButtonInitializer builds ClipPagerViewModelFactory3 with them). */
val ClipFragment.clipViewModelFactory: ClipViewModelDependencies get() = com.torsano.getDi().clipViewModelDependencies

/** The page's scope component. */
val ClipFragment.clipsFragmentLazy: Lazy<app.di.FeatureComponent> get() = lazy { scope as app.di.FeatureComponent }

/** Whether the page sits in an embedded clips player (ClipPagerAdapter's ARG_CLIP_IS_EMBEDDED). */
val ClipFragment.embeddedLazy: Lazy<Boolean> get() = lazy { requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED") }
