package app.favourites2

import testing.appUser
import android.os.Looper
import app.di18.AppKoinStarter
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend

/** Favourites through AppKoinStarter's graph: one marked on another device arrives with the start-up refresh, one marked here reaches the server, one unmarked leaves it; a failed refresh keeps the stored ones. */
@RunWith(ManifestProvidersTestRunner::class)
class FavouritesSyncFromStubServerTest : WithStubBackend() {
    @Test
    fun markedFavouritesSyncWithTheServer() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        val favourites = koin.get<FavouritesRepository>()
        val (milk, bread) = backend.server.catalogue.products.take(2).map { it.ean }
        fun shown() = runBlocking { favourites.observeFavourites().first() }?.ids.orEmpty().toSet()

        runBlocking { favourites.refresh() } // the first call signs the new user in
        val user = backend.server.appUser(koin)
        user.favourites.add(milk) // marked on another device
        runBlocking { favourites.refresh() } // as the start-up work does
        assertEquals(setOf(milk), shown())
        backend.server.failNext("/api/favourites")
        runBlocking { favourites.refresh() } // fails: the stored ones are not emptied
        assertEquals(setOf(milk), shown())

        runBlocking { favourites.upload(bread) }
        assertEquals(setOf(milk, bread), user.favourites)
        assertEquals(setOf(milk, bread), shown())

        runBlocking { favourites.remove(milk) }
        assertEquals(setOf(bread), user.favourites)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(setOf(bread), shown())
    }
}
