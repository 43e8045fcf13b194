package app.view

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.torsano.ui.pager.ClipPagerViewModel

/** The debug consoles the pagers attach (DebugOverlayAttacher); the feature component provides it. */
interface DebugConsoleAttachment {
    fun attachStoriesConsole(view: FrameLayout, pagerViewModel: ClipPagerViewModel, viewPager: ViewPager2, scope: LifecycleCoroutineScope)

    fun attachVideoConsole(player: ExoPlayer?, view: StyledPlayerView)
}
