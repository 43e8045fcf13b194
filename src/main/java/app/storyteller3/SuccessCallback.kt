package app.storyteller3

import android.support.v4.media.f_2
import app.pager.flows.PageVisibilityUpdater
import w6.g_2
import w6.p_2

class SuccessCallback(
    private val onSuccess: PageVisibilityUpdater,
) : f_2(0) {
    override fun l(
        request: g_2,
        result: p_2,
    ) {
        // Passes the success result to the page visibility updater.
        onSuccess.invoke(result)
    }
}
