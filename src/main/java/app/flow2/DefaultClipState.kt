/*
 * Each call creates a new nullable MutableStateFlow whose initial value is Clip.EMPTY, not null.
 */
package app.flow2

import app.clip.model.Clip
import kotlinx.coroutines.flow.MutableStateFlow

object DefaultClipState : Function0<MutableStateFlow<Clip?>> {
    override fun invoke(): MutableStateFlow<Clip?> {
        return MutableStateFlow(Clip.EMPTY)
    }
}
