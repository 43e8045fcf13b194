package app.login

import m0.f5_2

/**
 * Suspending wrapper so that a coroutine can launch c() by name.
 */
internal suspend fun f5_2.updateSheet(): Unit = c()
