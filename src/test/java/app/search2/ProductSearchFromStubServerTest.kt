/*
 * Builds the search view model from the app's Koin modules and test modules for a signed-in
 * catalogue and an empty basket, then saves the stub server's stock. Each test sends one
 * UpdateSearchQuery action and polls uiState until the search settles. It then compares the result
 * titles with a filter over the stub server's catalogue. Both lists are sorted, so the order the
 * view model lists results in is never checked.
 */
package app.search2

import testing.idleUntil
import testing.catalogModule
import testing.emptyBasketModule
import testing.saveServerStock
import testing.signedIn
import testing.WithStubBackend
import androidx.compose.ui.text.input.TextFieldValue
import app.di18.ViewModelCreator
import app.sort.InventoryRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** Typing a query in the search screen's view model (as Koin builds it) lists the stub server's matching products in stock; the new-items search lists its new products. */
@RunWith(RobolectricTestRunner::class)
class ProductSearchFromStubServerTest : WithStubBackend() {
    /**
     * A new Koin application on each call, so the two tests share no singletons or stored stock.
     */
    private fun searchViewModel(): SearchViewModel {
        val koin = koinApplication {
            modules(app.di13.module, app.di21.module, app.di14.storytellerModule, app.koin.module, catalogModule(signedIn()), emptyBasketModule(),
                module { factory(definition = ViewModelCreator) })
        }.koin
        // Done before the view model is requested from Koin, so the stock is already stored when
        // it starts searching.
        koin.get<InventoryRepository>().saveServerStock()
        // Koin hands this empty string to the ViewModelCreator factory as its parameter.
        return koin.get { parametersOf("") }
    }

    @Test
    fun aTypedQueryListsTheMatchingProducts() {
        val viewModel = searchViewModel()
        // The same query goes in twice: once as the field's text and once as the text search
        // type's text.
        viewModel.onTriggerEvent(SearchAction.UpdateSearchQuery(TextFieldValue("milk"), SearchType.TextSearchType("milk")))
        idleUntil { viewModel.uiState.value.requestState == ListStatus.DOWNLOADED }

        // A product matches when its lower-cased title contains "milk" or its category contains
        // "milk" exactly as written. For example, a title "Milk 2%" matches through lowercase(),
        // but a category "Milk" would not.
        val expected = backend.server.catalogue.products.filter { "milk" in it.title.lowercase() || "milk" in it.category }
        assertEquals(ListStatus.DOWNLOADED, viewModel.uiState.value.requestState)
        assertEquals(expected.map { it.title }.sorted(), viewModel.uiState.value.queryResult.map { it.title }.sorted())
    }

    @Test
    fun thePopularSearchListsTheNewProducts() {
        val viewModel = searchViewModel()
        viewModel.onTriggerEvent(SearchAction.UpdateSearchQuery(TextFieldValue(""), SearchType.PopularSearchType))
        // This wait is on a non-empty result rather than on the request state, so the DOWNLOADED
        // check below is a separate assertion.
        idleUntil { viewModel.uiState.value.queryResult.isNotEmpty() }

        assertEquals(ListStatus.DOWNLOADED, viewModel.uiState.value.requestState)
        // Expected: every catalogue product flagged isNew, whatever its title or category.
        assertEquals(backend.server.catalogue.products.filter { it.isNew }.map { it.title }.sorted(), viewModel.uiState.value.queryResult.map { it.title }.sorted())
    }
}
