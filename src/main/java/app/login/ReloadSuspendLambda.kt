package app.login

import h1.t_2

/**
 * Suspending wrapper so that a coroutine can call a() by name.
 */
internal suspend fun t_2.applyFocus() {
    a()
}
