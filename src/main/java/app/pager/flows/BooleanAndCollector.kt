/*
 * Suspend combiner that returns true only when both flags are true.
 */
package app.pager.flows

class BooleanAndCollector : suspend (Boolean, Boolean) -> Boolean {

    override suspend fun invoke(isFirstSubmissionAttempt: Boolean, isQuestionAnsweredCorrectly: Boolean): Boolean {
        return isFirstSubmissionAttempt && isQuestionAnsweredCorrectly
    }
}
