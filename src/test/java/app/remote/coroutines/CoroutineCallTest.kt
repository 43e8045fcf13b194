/*
 * Checks that CoroutineCall's blocking execute turns a thrown IOException into a successful
 * response that carries an ApiErrorResponse with the exception's message.
 */
package app.remote.coroutines

import com.torsano.remote.common.ApiErrorResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import testing.fake

class CoroutineCallTest {

    @Test
    fun aConnectionFailureInExecuteComesBackAsAnErrorBody() {
        // Every member of this fake Call throws the IOException.
        val offline = fake<Call<Any>> { throw IOException("network down") }

        val response = CoroutineCall(offline, CoroutineScope(Dispatchers.Unconfined)).execute()

        // Like enqueue: a successful Retrofit response whose body carries the failure.
        assertTrue(response.isSuccessful)
        assertEquals(ApiErrorResponse<Any>("network down"), response.body())
    }
}
