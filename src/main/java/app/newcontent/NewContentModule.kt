package app.newcontent

import app.cache.NewContentVisitedStateCache
import app.cache.VisitedStateRepository
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import content.store.NewContentTutorialStore
import content.store.NewContentVisitedStore
import newcontent.tutorial.NewContentTutorialStorage
import newcontent.tutorial.TutorialStateRepositoryImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * DI registration for the new content stores.
 */
val NewContentModule: Module = module {

    // The user id is passed as a definition parameter and scopes the preference keys
    factory { param ->
        val dataStoreProvider = get<DataStoreProvider>()
        val dataStoreSecurity = get<Base64Codec>()
        // A factory is made per resolution; a single would be created once and let later
        // resolutions with another id get that same instance. Resolving without an Int parameter
        // fails.
        val userId = param.get<Int>()
        // Both keys carry the userId, so each user's plain and encrypted entries stay separate in
        // one shared DataStore.
        NewContentTutorialStorage(
            dataStoreProvider.getNewContentTutorialDataStore(),
            stringKey("NEW_CONTENT_TUTORIAL_FOR_USER_ID_$userId"),
            stringKey("NEW_CONTENT_TUTORIAL_ENCRYPTED_FOR_USER_ID_$userId"),
            dataStoreSecurity
        )
    }

    factoryOf(::TutorialStateRepositoryImpl) { bind<NewContentTutorialStore>() }

    factory { param ->
        val dataStoreProvider = get<DataStoreProvider>()
        val dataStoreSecurity = get<Base64Codec>()
        val userId = param.get<Int>()
        // Visited state follows the same rule: no single userId fixes the keys for the life of the
        // container.
        NewContentVisitedStateCache(
            dataStoreProvider.getNewContentTutorialDataStore(),
            stringKey("NEW_CONTENT_VISITED_FOR_USER_ID_$userId"),
            stringKey("NEW_CONTENT_VISITED_ENCRYPTED_FOR_USER_ID_$userId"),
            dataStoreSecurity
        )
    }

    factoryOf(::VisitedStateRepository) { bind<NewContentVisitedStore>() }

}
