/*
 * Completion handler for a job: whether the job failed or finished normally, it logs the outcome
 * and then starts the postponed transition.
 */
package app.stories.list

import com.torsano.ui.list.ReturnSynchronizer

class JobErrorHandler(private val synchronizer: ReturnSynchronizer) : (Throwable?) -> Unit {

  override fun invoke(e: Throwable?) {
    synchronizer.log.info(
        "Job completed error = ${e}\n starting postponed transition",
        "ReturnSynchronizer"
    )
    synchronizer.startPostponedTransition()
  }
}
