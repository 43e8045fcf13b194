package app.basket7

import androidx.compose.material.ModalBottomSheetState

class PromoSuspendAction(private val state: ModalBottomSheetState) {
    /**
     * Unlike LaunchInScopeLambda, the caller suspends until state.show() completes.
     */
    suspend operator fun invoke() {
        state.show()
    }
}
