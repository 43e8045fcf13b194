/*
 * Reads a stored value off the main thread and takes one snapshot of the current basket. When a
 * basket exists, it logs a begin-checkout analytics event with the basket's total, its items, a
 * coupon name and the stored value as the location.
 */
package checkout2

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class CouponSummaryCoroutine(
    private val viewModel: CheckoutViewModel
) {
    suspend fun run() {
    	var userName = ""
        
        // Fetch dark store name
        withContext(Dispatchers.Default) {
            userName = viewModel.userParamsDataStore.getValue("synetor_name")
        }
        
        // first() suspends until the basket flow emits once and keeps only that value, so later
        // basket changes are not reported.
        val basket = viewModel.getCurrentBasketInteractor.basketRepository.observeBasket().first()
        
        if (basket != null) {
        	var couponName = ""
            val coupons = basket.coupons
            if (!coupons.isNullOrEmpty()) {
            	// Coupons with id 0 are skipped: with ids [0, 7] the name of coupon 7 is used, or
            	// "NoNameCoupon" if it has no name.
            	val validCoupon = coupons.filter { it.couponId != 0L }
                if (validCoupon.isNotEmpty()) {
                    val firstValid = validCoupon.firstOrNull()
                    if (firstValid != null && firstValid.couponId != 0L) {
                        couponName = firstValid.name ?: "NoNameCoupon"
                    }
                }
            }
            
            val products = basket.items ?: emptyList()
            val event = AnalyticsEvent.BeginCheckoutEvent(
            	value = basket.total,
                basketItems = products,
                coupon = couponName,
                locationId = userName
            )
            viewModel.eventLogger.track(event)
        }
    }
}
