package checkout2

/**
 * Emits a fresh object on the reset signal each time it is invoked.
 */
class EmitResetSignal(private val viewModel: CheckoutViewModel) {
    public suspend operator fun invoke() {
        viewModel.resetSignal.emit(Any())
    }
}
