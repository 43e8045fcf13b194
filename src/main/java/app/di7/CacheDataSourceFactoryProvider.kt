package app.di7

import ax.a_2
import bs.u_2
import cv.b_2

class CacheDataSourceFactoryProvider(
    val videoCacheProvider: a_2,
    val httpDataSourceFactoryProvider: a_2
) :
    b_2 {
    override fun get(): Any {
        val videoCache = videoCacheProvider.get() as u_2
        val defaultHttpDataSourceFactory =
            httpDataSourceFactoryProvider.get() as `as`.t_2.a_2
        // Each get() builds a new object from what both providers return then. The casts throw on
        // any other type.
        return bs.c_2.a_2().apply {
            a = videoCache
            d = defaultHttpDataSourceFactory
            e = 2
        }
    }
}
