/*
 * Sets the captured Boolean state to true on each successful image load and never clears it here.
 */
package app.story

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class SetStateTrueLambda2(private val state: MutableState<Boolean>) : Function1<AsyncImagePainter.State.Success, Unit> {
    override fun invoke(change: AsyncImagePainter.State.Success) {
        state.value = true
    }
}
