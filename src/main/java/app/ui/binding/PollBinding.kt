/*
 * Groups what a poll view needs: the host frame, the poll view model, the theme, the view's
 * coroutine scope and the in-memory vote service, plus an inflater made from the host's context.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.story.content.InMemoryVoteService
import theme.ThemeProvider
import com.torsano.ui.pager.pages.PollViewModel

class PollBinding(
    host: FrameLayout,
    val pollViewModel: PollViewModel,
    val themeHolder: ThemeProvider,
    viewCoroutineScope: LifecycleCoroutineScope,
    val inMemoryVoteService: InMemoryVoteService
) {
    val viewCoroutineScope: LifecycleCoroutineScope = viewCoroutineScope

    /**
     * Made once from the host's context, so inflated views share that context's theme.
     */
    val layoutInflater: LayoutInflater = LayoutInflater.from(host.context)

    val host: FrameLayout = host
}
