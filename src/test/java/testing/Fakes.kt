package testing

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.codec.HttpServiceWrapper
import app.stories.async.UserApi
import app.stories.async.UserApiImpl
import auth.AuthorizeClient
import java.io.File
import java.lang.reflect.Proxy
import logging.NonFatalLogger
import org.koin.core.module.Module
import org.koin.dsl.module

/** An interface whose every method answers [answer] of the method's name. */
inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

/** An instance of [T] whose constructor never ran: a collaborator a test's path never calls. */
inline fun <reified T> uninitialised(): T {
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    return unsafe.allocateInstance(T::class.java) as T
}

/** The app's data stores, every one of them the same new temporary preferences file. */
fun tempDataStores(): DataStoreProvider {
    val file = File.createTempFile("user", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
    val store = PreferenceDataStoreFactory.create(produceFile = { file })
    return fake { store }
}

/** What the account modules (di26, di2) take from the rest of the graph: the data stores, the codec and the user API over [client]. */
fun userApiModule(client: AuthorizeClient, logger: NonFatalLogger): Module = module {
    single { tempDataStores() }
    single { Base64Codec() }
    single<UserApi> { UserApiImpl(client, HttpServiceWrapper(get()), logger) }
}
