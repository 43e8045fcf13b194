package app.io.copy

import java.util.concurrent.CancellationException

// Skips wrapping cancellation exceptions; a self-referencing cause yields the original throwable.
fun Throwable.unwrapCancellation(): Throwable {
    var current: Throwable? = this
    while (current is CancellationException) {
        // A cause pointing to itself would loop forever, so the original throwable is returned.
        if (current != current.cause) {
            current = current.cause
            continue
        } else {
            return this
        }
    }
    // A chain of cancellations ending in a null cause yields the original throwable.
    return current ?: this
}
