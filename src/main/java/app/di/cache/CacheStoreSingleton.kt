package app.di.cache

import app.storyteller.CacheStore

/**
 * Creator for the CacheStore binding. ServiceModule registers it as a singleton, so it runs at
 * most once.
 */
internal object CacheStoreSingleton {

    internal val instance: h00.b_2.(e00.a_2) -> CacheStore = {
        CacheStore()
    }

}
