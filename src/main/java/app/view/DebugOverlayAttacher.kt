package app.view

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import app.prefs.PreferenceService
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.torsano.ui.pager.ClipPagerViewModel

class DebugOverlayAttacher(
    private val preferences: PreferenceService,
) : DebugConsoleAttachment {
    /**
     * If debug stories console is enabled, attaches a [DebugOverlayDrawable] to the foreground of
     * the given [view].
     * If the preference is disabled, the foreground is left unchanged
     *
     * @param view the [FrameLayout] serving as the "inflated view" where this foreground belongs to
     * @param pagerViewModel the [ClipPagerViewModel] whose state is shown
     * @param viewPager the [ViewPager2] whose position is shown
     * @param scope the [LifecycleCoroutineScope] for collecting
     */
    override fun attachStoriesConsole(
        view: FrameLayout,
        pagerViewModel: ClipPagerViewModel,
        viewPager: ViewPager2,
        scope: LifecycleCoroutineScope,
    ) {
        // When the preference is off, the foreground is left as it was and any overlay already
        // attached stays.
        if (preferences.shouldIDebugStoriesConsole) {
            view.foreground = DebugOverlayDrawable(pagerViewModel, viewPager, scope)
        }

    }

    override fun attachVideoConsole(
        player: ExoPlayer?,
        view: StyledPlayerView,
    ) {
        // With the preference off, the foreground is left untouched even when the player is null.
        if (preferences.shouldIDebugVideoConsole) {
            if (player == null) {
                // A null player clears the foreground so no overlay stays bound to a player that
                // was released.
                view.foreground = null
            } else {
                view.foreground = PlayerDebugDrawable(
                    player,
                )
            }
        }
    }
}
