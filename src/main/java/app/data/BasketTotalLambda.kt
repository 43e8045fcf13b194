package app.data

import app.analytics3.Basket
import onboarding.AccountType

/** Uses the emitted count, falling back to the basket's own value when there is none. */
class BasketTotalLambda : suspend (AccountType?, Basket?, Int?) -> Int? {
    /**
     * The account type is ignored, and a null count with a null basket yields null.
     */
    override suspend operator fun invoke(
        accountType: AccountType?,
        basket: Basket?,
        count: Int?,
    ): Int? = count ?: basket?.distanceDeliveryTime
}
