/*
 * Builds the app's Koin graph through AppKoinStarter and takes the category screen's
 * PromotionViewModel from it. An age-restricted add is sent to the view model as a SourceSelected
 * event. The test then sets the age verification repository's state to the dismiss action, as the
 * age sheet's confirmation does. It waits until the view model's notification flow hands back an
 * AgeVerificationCallback carrying that same add with true, and checks that the UI state's
 * ageVerificationState ends as the dismiss action.
 */
package app.category

import app.actions.Action
import app.actions.AgeVerificationCallback
import app.actions.DismissAction
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.di18.AppKoinStarter
import io.AgeVerificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.idleUntil

/** The category screen's view model, as AppKoinStarter's graph builds it, holds an age-restricted add while the age check runs and hands it back once the age is confirmed. */
@RunWith(ManifestProvidersTestRunner::class)
class CategoryAgeCheckTest : WithStubBackend() {
    @Test
    fun aHeldAddComesBackOnceTheAgeIsConfirmed() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        val viewModel = koin.get<PromotionViewModel> { parametersOf("1", null, null) } // as CategoryDestination asks
        val answers = mutableListOf<AgeVerificationCallback>()
        // On Dispatchers.Unconfined the collector starts running before launch returns, so it is
        // already collecting when the event below is triggered.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.notificationFlow.collect { answers += it } } // as SpecialCategoryScreen does
        val add = Action.AddProduct("5900000000011", 3.99f, "Wine", AnalyticsScreenEvent.CategoryEvent.instance,
            ProductListSource.ProductListSourceItem.instance, Outcome.Idle)

        // The add is sent first, so it is already held when the confirmation arrives.
        viewModel.onTriggerEvent(CategoryEvent.SourceSelected(add))
        koin.get<AgeVerificationRepository>().setState(DismissAction.instance) // the age sheet's confirmation
        // idleUntil waits until the collector has recorded an answer; the next assertion then
        // expects exactly one.
        idleUntil { answers.isNotEmpty() }

        assertEquals(listOf(AgeVerificationCallback(add, true)), answers)
        assertEquals(DismissAction.instance, viewModel.uiState.value.ageVerificationState)
        // The scope is not bound to the test, so the collector is cancelled by hand.
        collecting.cancel()
    }
}
