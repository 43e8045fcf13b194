/*
 * Registers the app-wide Koin definitions: named strings, pending intents, coroutine scopes, codec
 * and service providers, and the two notification workers. Each entry pairs a type with a
 * definition object or class that builds the value when it is requested. Where several entries
 * share a type, a qualifier tells them apart. Factory entries build a new value on every lookup,
 * while single entries build one value and reuse it. A lookup must pass the same qualifier name,
 * or it will not match the entry.
 */
package app.di18

import android.app.PendingIntent
import androidx.work.ListenableWorker
import app.core2.AppContextHolder
import app.capture.Base64Codec
import com.google.firebase.ktx.Firebase
import com.valtalia.app.push.NotificationDataExtractionWorker
import com.valtalia.ui.ordernotification.NotificationWorker
import app.core.GooglePayServiceProvider
import app.network2.LanguageProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import app.authenticator.ClientAuthenticator

object AppModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // These two PendingIntent entries share a type, so only their qualifier names tell them
        // apart.
        module.factory<PendingIntent>(named("ONGOING_PAYMENT_PENDING_INTENT"), MainActivityPendingIntentFactory)
        module.factory<PendingIntent>(named("DELIVERY_NOTIFICATION_PENDING_INTENT"), SecondaryPendingIntentFactory)
        // These three String singletons differ only by name, so an unqualified String lookup
        // matches none of them.
        module.single<String>(named("APP_VERSION_NAME"), false, VersionSingleDefinition)
        module.single<String>(named("USER_AGENT"), false, UserAgentSingleDefinition)
        module.single<String>(named("BASE_HOST"), false, ApiBaseUrlSingleDefinition)
        module.factory<Base64Codec>(null, Base64CodecFactory)
        module.factory<LanguageProvider>(null, RegionProviderFactory)
        // Built once, so it resolves its Base64Codec from the factory above a single time and
        // keeps it.
        module.single<ClientAuthenticator>(null, false, HttpServiceWrapperFactory)
        // Unlike its neighbours, this definition is a class, so a new factory instance is created
        // here.
        module.single<GooglePayServiceProvider>(null, false, GooglePayServiceStoreFactory()).onOptions(null)
        module.single<AppContextHolder>(null, false, DefaultServiceFactory)
        module.single<Firebase>(null, false, FirebaseProvider)
        // These are three CoroutineScope singletons, named IO, Main and Default, and each must be
        // requested by its name.
        module.single<CoroutineScope>(named("IO"), false, ServiceProvider)
        module.single<CoroutineScope>(named("Main"), false, CoreSingleDefinition)
        module.single<CoroutineScope>(named("Default"), false, DefaultScopeSingleDefinition)
        // The worker is keyed by its own type and also bound as a ListenableWorker
        module.factory<NotificationDataExtractionWorker>(
            TypeQualifier(NotificationDataExtractionWorker::class),
            NotificationWorkerDefinition
        ) bind ListenableWorker::class
        // Likewise the order-status notification worker, so WorkManager builds it through Koin.
        module.factory<NotificationWorker>(
            TypeQualifier(NotificationWorker::class),
            DeliveryNotificationWorkerDefinition
        ) bind ListenableWorker::class
    }
}
