package app.clips.pager

import com.torsano.ui.pager.ClipPagerViewModel

/** Builds the page's ClipDetailViewModel (ClipPagerFactoryLambda hands it to ClipPagerViewModelFactory). */
val ClipFragment.clipLikeViewModelFactory: ClipActivityHolder get() = ClipActivityHolder()

/** The pager's shared view model, as the page finds it through its hosts. */
fun ClipFragment.clipPagerViewModelOf(): ClipPagerViewModel = clipPagerViewModel

fun ClipFragment.Companion.clipPagerViewModelOf(fragment: ClipFragment): ClipPagerViewModel = fragment.clipPagerViewModel
