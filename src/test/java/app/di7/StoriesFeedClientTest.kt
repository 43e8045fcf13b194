package app.di7

import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesStore
import com.torsano.remote.api.AuthorizedApiService
import com.torsano.remote.common.ApiSuccessResponse
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import testing.WithStubBackend

/** The stories SDK's feed client (RetrofitProvider + its ApiResponse call adapter) reads the replacement server's settings. */
@RunWith(RobolectricTestRunner::class)
class StoriesFeedClientTest : WithStubBackend() {
    @Test
    fun settingsArriveAsASuccessResponse() = runBlocking {
        val json = Json { ignoreUnknownKeys = true }
        val prefs = PreferencesStore(ApplicationProvider.getApplicationContext(), json)
        val retrofit = RetrofitProvider(
            Provider { prefs }, Provider { OkHttpClient() }, Provider { json }, Provider { CoroutineScope(Dispatchers.IO) },
        ).get() as Retrofit
        val response = retrofit.create(AuthorizedApiService::class.java).fetchSettings()
        assertEquals(true, (response as ApiSuccessResponse).body.toDomain().enableSearch)
    }
}
