/*
 * Runs one of two tasks by kind. Kind 0 invokes the wrapped function and returns Unit. Any other
 * kind builds a quiz view model factory from the quiz fragment's story and page ids, playback
 * mode, story view model, data source and scope.
 */
package app.clips.pager

import com.torsano.ui.pager.pages.QuizViewModel
import app.pager.flows.QuizFragment

internal class ViewModelFactoryLambda(private val target: Any, private val kind: Int) : Function0<Any> {
    public override fun invoke(): Any {
        when (kind) {
            0 -> {
                (target as Function0<*>).invoke()
                // The wrapped function's own result is dropped.
                return Unit
            }
            else -> {
                val fragment: QuizFragment = target as QuizFragment
                return with(QuizViewModel.Companion) {
                    fragment.modelFactory.createFactory(
                        storyId = fragment.storyId,
                        pageId = fragment.pageId,
                        playbackMode = fragment.playbackMode.mode,
                        storyViewModel = fragment.storyViewModel,
                        dataSource = fragment.dataSource,
                        scope = fragment.scope
                    )
                }
            }
        }
    }
}
