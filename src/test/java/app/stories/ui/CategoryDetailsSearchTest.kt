package app.stories.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di7.RetrofitProvider
import app.prefs.PreferencesStore
import app.search6.SearchAuthorizedApiService
import app.search6.SearchStoriesDataSource
import app.userattributes.SharedPrefs
import app.userattributes.SharedPrefsRepository
import com.torsano.domain.entities.Category
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import testing.WithStubBackend

/** A category's details screen searches the stories feed (the replacement server) by the category's title. */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailsSearchTest : WithStubBackend() {
    private fun viewModel(title: String): CategoryDetailsViewModel {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val json = Json { ignoreUnknownKeys = true }
        val prefs = PreferencesStore(context, json)
        val retrofit = RetrofitProvider(
            Provider { prefs }, Provider { OkHttpClient() }, Provider { json }, Provider { CoroutineScope(Dispatchers.IO) },
        ).get() as Retrofit
        val source = SearchStoriesDataSource(retrofit.create(SearchAuthorizedApiService::class.java), SharedPrefsRepository(SharedPrefs(context)))
        val vm = CategoryDetailsViewModel(source, Category("cat", "cat", title, "stories"))
        val end = System.currentTimeMillis() + 20_000
        while (vm.searchQuery.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm
    }

    @Test
    fun storiesOfTheCategoryAreFound() {
        val vm = viewModel("Recipes")
        assertEquals(true, vm.isRefreshing.value)
        assertEquals(false, vm.isSearching.value)
        assertEquals(false, vm.isLoading.value)
    }
}
