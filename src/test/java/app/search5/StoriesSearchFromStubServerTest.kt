/*
 * Builds the app's Retrofit from RetrofitProvider and creates the search API from it, then feeds
 * that API into both the suggestion source and the stories source of the view model. User
 * attributes come from a dynamic proxy, not an implementation. Each outcomeOf call picks a
 * suggestion, polls until loading has stopped and selectedClip holds a value, and returns that
 * value.
 */
package app.search5

import testing.idleUntil
import androidx.test.core.app.ApplicationProvider
import app.di7.RetrofitProvider
import app.prefs.PreferencesStore
import app.search6.SearchAuthorizedApiService
import app.search6.SearchRemoteSource
import app.search6.SearchStoriesDataSource
import com.torsano.domain.usecases.attributes.UserAttributes
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import stubs.server.StubServer
import testing.WithStubBackend

/** Picking a suggestion runs the stories and clips search against the feed API: a known title finds results, gibberish none. */
@RunWith(RobolectricTestRunner::class)
class StoriesSearchFromStubServerTest : WithStubBackend() {
    @Test
    fun aPickedSuggestionFindsStoriesOrNothing() {
        val json = Json { ignoreUnknownKeys = true }
        val prefs = PreferencesStore(ApplicationProvider.getApplicationContext(), json)
        // get() is cast, so a provider that returns anything other than a Retrofit fails here.
        val retrofit = RetrofitProvider(
            Provider { prefs }, Provider { OkHttpClient() }, Provider { json }, Provider { CoroutineScope(Dispatchers.IO) },
        ).get() as Retrofit
        val api = retrofit.create(SearchAuthorizedApiService::class.java)
        // The proxy answers getCustomAttributes with an empty map and every other method with
        // null. A method with a primitive return type would therefore throw when called.
        val attributes = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAttributes::class.java)) { _, m, _ ->
            if (m.name == "getCustomAttributes") emptyMap<String, String>() else null
        } as UserAttributes
        val viewModel = SearchViewModel(SearchRemoteSource(api), SearchStoriesDataSource(api, attributes))

        fun outcomeOf(text: String): Boolean? {
            viewModel.selectSuggestion(text)
            idleUntil { !viewModel.isLoading.value && viewModel.selectedClip.value != null }
            return viewModel.selectedClip.value
        }

        assertEquals(true, outcomeOf("pancakes"))
        // Picking a suggestion also sets the query to the suggestion's text.
        assertEquals("pancakes", viewModel.query.value.toString())
        // No match gives false, not null, so the wait above still ends.
        assertEquals(false, outcomeOf("zzzqqq"))
    }
}
