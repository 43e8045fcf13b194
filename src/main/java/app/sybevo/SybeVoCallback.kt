/*
 * Handles the response for one photo in a batch. It stores the returned uri in its own slot of the
 * shared results array, or stores the exception in the same slot of the owner's errors, and then
 * counts down the shared latch.
 */
package app.sybevo

import java.util.concurrent.CountDownLatch
import app.network.MissingDataException
import app.network.NetworkRequest2
import app.network.NetworkResponse
import app.network.ResponseException

class SybeVoCallback(
    val results: Array<String?>,
    val index: Int,
    val owner: StagingSession,
    val latch: CountDownLatch
) : NetworkRequest2.ResponseCallback {

    override fun onResponse(response: NetworkResponse) {
        try {
            if (response.error != null) {
                throw ResponseException(response,
                    response.error!!.message() ?: "Error staging photo.")
            }
            if (response.json == null) {
                throw MissingDataException("Error staging photo.")
            }

            val stagedUri = response.json!!.optString("uri")
                ?: throw MissingDataException("Error staging photo.")
            results[index] = stagedUri
        } catch (e: Exception) {
            // The failure is recorded in the slot of this photo
            owner.errors[index] = e
        }
        // This runs after either branch, so a failed photo still releases whoever waits on the
        // latch.
        this.latch.countDown()
    }

}
