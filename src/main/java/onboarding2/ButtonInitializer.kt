/*
 * Zero-argument factory whose result depends on p. With 0 it wraps s, an OnboardingActivity, in an
 * OnboardingEventObserver. With any other value it treats s as a ClipFragment and assembles a
 * ClipPagerViewModelFactory3 from that fragment's view model factory, clip, pager view model,
 * analytics tracker and two lazily held values.
 */
package onboarding2

import app.clips.pager.ClipFragment
import app.clips.pager.clipPagerViewModelOf
import app.clips.pager.clipViewModelFactory
import app.clips.pager.clipsFragmentLazy
import app.clips.pager.embeddedLazy
import app.clips.pager.ClipPagerViewModelFactory3
import com.torsano.ui.onboarding.OnboardingActivity
import kotlin.jvm.internal.Lambda

public final class ButtonInitializer(public val s: Any, public val p: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (p) {
            0 -> {
                return OnboardingEventObserver(s as OnboardingActivity)
            }
            else -> {
                // p and the type of s must be chosen together; a non-matching s throws
                // ClassCastException here.
                var clipFragment: ClipFragment = s as ClipFragment
                var clipViewModelFactory = clipFragment.clipViewModelFactory
                var clip = clipFragment.clip
                var clipPagerViewModel = ClipFragment.clipPagerViewModelOf(clipFragment)
                // Reading value forces both fragment lazies to initialize at the moment this
                // factory is invoked.
                var scope = clipFragment.clipsFragmentLazy.value
                var embedded = clipFragment.embeddedLazy.value
                var analyticsTracker = ClipFragment.clipPagerViewModelOf(clipFragment).analyticsTracker
                var autoCloser = ClipPagerViewModelFactory3(
                    clipViewModelFactory,
                    clip,
                    embedded,
                    clipPagerViewModel,
                    analyticsTracker,
                    scope
                )
                return autoCloser
            }
        }
    }
}
