/*
 * Looks up the coupon whose name equals itemId and attaches its couponId to the basket; if no
 * coupon matches, nothing is attached.
 */
package app.home

class RemoveItemJob(
    private val viewModel: BasketViewModel,
    private val itemId: String
) {

    suspend operator fun invoke(){
        viewModel.couponsRepository.getCoupon(itemId)

        val basketDisplayItem = viewModel.couponsRepository.getCoupons().coupons
            .firstOrNull { it.name == itemId }
            ?: return

        viewModel.basketSnapshot.basketRepository.attachCoupon(basketDisplayItem.couponId)
    }
}
