/*
 * Redraws the given DebugOverlay whenever a Page is delivered.
 */
package app.view

import com.torsano.domain.entities.pages.Page

class PageUpdateLambda(val drawable: DebugOverlay) : suspend (Page) -> Unit {
    override suspend fun invoke(page: Page) {
        drawable.invalidateSelf()
    }
}
