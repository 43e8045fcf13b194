/*
 * Restores the list's scroll position when the user comes back from the player. On creation it
 * registers itself with the view's lifecycle owner, and each resume restarts a recovery job.
 * syncReturnPosition finds the return id and turns it into an adapter position. It then postpones
 * the activity's enter transition and launches a job with that position. startPostponedTransition
 * later releases the transition and clears the postponed flag.
 */
package com.torsano.ui.list

import android.app.Activity
import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.stories.list.recoverFromMissingOnActivityReenter
import app.stories.list.JobErrorHandler
import app.stories.list.startPostponedTransitionJob
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.storyteller3.getActivity
import app.storyteller3.getLifecycleOwner

class ReturnSynchronizer(
    internal val listView: StorytellerListView
) : DefaultLifecycleObserver {

    internal val log = n_2.c().loggingService
    internal var scrollSyncPending = false
    internal var postponedScrollJob: Job? = null
    internal var returnSyncJob: Job? = null

    init {
        val owner = listView.context.getLifecycleOwner()
        // If the context has no lifecycle owner, no observer is added and onResume never fires.
        owner?.lifecycle?.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Cancels any earlier recovery job, so one resume never leaves two running.
        returnSyncJob?.cancel()
        returnSyncJob = listView.lifecycleScope.launch { recoverFromMissingOnActivityReenter() }
    }

    internal val activity: Activity?
        get() {
            return listView.context.getActivity()
        }

    internal fun startPostponedTransition() {
        activity?.startPostponedEnterTransition()
        // The enter transition is no longer postponed
        listView.returnViewSync?.isTransitionPostponed = false
    }

    internal fun syncReturnPosition() {
        log.debug("syncReturnPosition", "ReturnSynchronizer")
        // A missing or finishing activity returns early and leaves scrollSyncPending unchanged.
        if (activity == null || activity?.isFinishing == true) {
            log.debug("syncReturnPosition - activity is finishing", "ReturnSynchronizer")
            return
        }
        scrollSyncPending = false
        val returnId = listView.findReturnId() ?: return
        val position = resolveReturnPosition(listView.findAdapterPositionById(returnId))
        // A negative position means the id was not found and could not be resolved, so the
        // transition is not postponed.
        if (position < 0) {
            return
        }
        listView.returnViewSync?.apply {
            returnTarget = null
            returnTargetKey = null
        }
        log.debug("postpone transition", "ReturnSynchronizer")
        // The flag set next records that startPostponedTransition must later release this
        // postponement.
        activity?.postponeEnterTransition()
        listView.returnViewSync?.isTransitionPostponed = true
        // Only the newest scroll job is kept, so repeated syncs do not race.
        postponedScrollJob?.cancel()
        postponedScrollJob = listView.lifecycleScope.launch { startPostponedTransitionJob(position) }.apply {
            invokeOnCompletion(JobErrorHandler(this@ReturnSynchronizer))
        }
    }

    internal fun resolveReturnPosition(desiredPosition: Int): Int {
        return when {
            // With a finite maxItems, an unknown id maps to the last visible item. For example,
            // with maxItems 10 and 25 stories, min(24, 9) gives 9, and with 5 stories it gives 4.
            // An unlimited maxItems keeps -1.
            listView.configuration.maxItems != Integer.MAX_VALUE && desiredPosition == -1 ->
                min(
                    listView.storyListAdapter.stories.lastIndex,
                    listView.configuration.maxItems - 1
                )

            else -> desiredPosition
        }
    }
}
