/*
 * Sets the captured Boolean state to true on each successful image load. This code never sets it
 * back to false.
 */
package app.story

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class SetStateTrueLambda(private val state: MutableState<Boolean>) : Function1<AsyncImagePainter.State.Success, Unit> {
    override fun invoke(change: AsyncImagePainter.State.Success) {
        state.value = true
    }
}
