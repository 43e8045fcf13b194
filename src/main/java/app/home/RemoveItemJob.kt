package app.home

class RemoveItemJob(
    private val viewModel: BasketViewModel,
    private val itemId: String
) {

    suspend operator fun invoke(){
        viewModel.couponCodeInteractor.load(itemId)

        val basketDisplayItem = viewModel.getBasketItems().items
            .firstOrNull { it.name == itemId }
            ?: return

        viewModel.couponsRepository.load(basketDisplayItem.couponId)
    }
}
