package app.di8

import callbacks.NoOpCallback
import kotlin.jvm.internal.Lambda

/**
 * Returns a new NoOpCallback each time; it needs no dependencies.
 */
class EmptyStoreProvider(arity: Int) : Lambda<NoOpCallback>(arity),
    Function2<h00.b_2, e00.a_2, NoOpCallback> {

    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): NoOpCallback = NoOpCallback()

}
