package app.delivery.ui

import kotlinx.coroutines.CoroutineScope
import m0.f5_2

/**
 * Suspends until the scaffold state's c() call returns, holding the launching coroutine for that
 * time.
 */
internal class ShowSheetCoroutine(private val scaffoldState: f5_2) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return scaffoldState.c()
    }
}
