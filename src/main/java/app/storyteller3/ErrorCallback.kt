package app.storyteller3

import android.support.v4.media.f_2
import w6.e_2
import w6.g_2

class ErrorCallback(
    private val onError: (e_2) -> Unit,
) : f_2(0) {
    override fun k(
        request: g_2,
        result: e_2,
    ) {
        // Forwards the failure result to the caller's handler unchanged.
        onError.invoke(result)
    }
}
