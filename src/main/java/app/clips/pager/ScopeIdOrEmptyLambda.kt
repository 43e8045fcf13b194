/*
 * Arity 0 reads a StoryPagerHost's viewPager and returns an empty string when run on the main
 * thread. On any other thread it throws OperationNotOnMainThreadError. Any other arity returns the
 * ScopeId under ARG_SCOPE_ID in a QuizFragment's arguments, or throws IllegalStateException when
 * it is missing.
 */
package app.clips.pager

import android.os.Looper
import app.storyteller.viewer.ScopeId
import app.pager.flows.QuizFragment
import androidx.core.os.BundleCompat
import com.torsano.domain.entities.Error.OperationNotOnMainThreadError

class ScopeIdOrEmptyLambda(
    val fragment: Any,
    val arity: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (arity) {
            0 -> {
                val storyPagerHost = fragment as StoryPagerHost
                storyPagerHost.viewPager
                // Only allowed on the main thread.
                if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    // The check compares the calling thread with the main Looper's thread, so a
                    // call from any background coroutine or executor ends here.
                    throw OperationNotOnMainThreadError()
                } else {
                    ""
                }
            }
            else -> {
                val quizFragment = fragment as QuizFragment
                BundleCompat.getParcelable(quizFragment.requireArguments(), "ARG_SCOPE_ID", ScopeId::class.java)
                    ?: throw IllegalStateException(
                            "Missing parcelable type:${ScopeId::class.java.simpleName} for key: ARG_SCOPE_ID"
                    )
            }
        }
    }
}
