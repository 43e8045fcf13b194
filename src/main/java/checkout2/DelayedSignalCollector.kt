package checkout2

class DelayedSignalCollector(
    private val viewModel: CheckoutViewModel,
    private val amountMillis: Long,
) {
    /**
     * Syncs the basket after the given delay; failures are reported instead of thrown.
     */
    internal suspend operator fun invoke() {
        try {
            viewModel.setCurrentAddressInteractor.syncBasket(this.amountMillis)
        } catch (error: Exception) {
            viewModel.errorQueueRepository.add(error)
        }
    }
}
