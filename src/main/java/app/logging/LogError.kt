package app.logging

import io.github.aakira.napier.Napier

/** Logs an error message that is not reported further. */
fun logError(message: String) {
    Napier.e(message)
}
