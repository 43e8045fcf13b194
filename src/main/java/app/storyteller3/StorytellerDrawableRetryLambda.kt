/*
 * Stores the drawable, modifier, description, scale and both flag values, then passes them on at
 * every invoke with the composer it is given.
 */
package app.storyteller3

import com.torsano.domain.entities.theme.builders.ThemeBuilder

/**
 * Recomposition callback that calls the drawable composable again with the captured arguments.
 */
class StorytellerDrawableRetryLambda(
    private val drawable: ThemeBuilder.StorytellerResource.StorytellerDrawable?,
    private val modifier: androidx.compose.ui.e_2,
    private val contentDescription: String?,
    private val contentScale: j1.o1_2,
    private val changed: Int,
    private val defaults: Int,
) : (r0.m_2, Int) -> Unit {

    override fun invoke(composer: r0.m_2, changedFlags: Int) {
        // The incoming changedFlags is ignored; changed has bit 1 forced on, so 4 becomes 5 and 5
        // stays 5, and defaults is passed as stored.
        androidx.datastore.preferences.protobuf.n_2.l(
            drawable,
            modifier,
            contentDescription,
            contentScale,
            composer,
            changed or 1,
            defaults,
        )
    }
}
