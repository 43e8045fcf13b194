/*
 * Saves and observes the tutorial-seen flags for each user, resolving a user-specific storage
 * through Koin with the user id as parameter. Saving copies the domain state into the model and
 * writes its encoded JSON. Observing wraps the DataStore data in the model flow and maps that flow
 * back to domain state.
 */
package newcontent.tutorial

import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.valtalia.user_datasource.models.newContent.tutorialState.NewContentTutorialStateModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import tutorial.state.NewContentTutorialState
import content.store.NewContentTutorialStore

internal class TutorialStateRepositoryImpl : NewContentTutorialStore, KoinComponent {

    override suspend fun save(userId: Int, state: NewContentTutorialState) {
        val storage: NewContentTutorialStorage by inject { parametersOf(userId) }

        val model = NewContentTutorialStateModel(
            dealsNewContentTutorialSeen = state.dealsNewContentTutorialSeen,
            recommendationsTinderNewContentTutorialSeen = state.recommendationsTinderNewContentTutorialSeen,
        )

        // If serialization fails, the edit returns without changes, so the previously stored value
        // stays.
        storage.dataStore.edit { prefs ->
            val json = try {
                Gson().toJson(model)
            } catch (e: Exception) {
                null
            } ?: return@edit
            prefs[storage.dataKeyEncrypted] = storage.codec.encode(json)
        }
    }

    override fun observe(userId: Int): TutorialSeenFlow {
        val storage: NewContentTutorialStorage by inject { parametersOf(userId) }

        // Nothing is read until the returned flow is collected, and each collection runs its own
        // chain.
        val modelFlow = TutorialStateFlow(storage.dataStore.data, storage)
        return TutorialSeenFlow(modelFlow)
    }
}
