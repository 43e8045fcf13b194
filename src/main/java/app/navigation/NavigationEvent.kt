package app.navigation

import app.base.BaseModel

/**
 * Navigation requests screens send to their destination. Back, like BaseModel.Back, is the
 * DefaultInstance the destinations answer by popping the back stack.
 */
sealed class NavigationEvent : BaseModel() {

    object Close : NavigationEvent()

    object Dashboard : NavigationEvent()

    object OnboardingFirstStep : NavigationEvent()

    object Registration : NavigationEvent()

    object Referrals : NavigationEvent()

    object OpenAddAddress : NavigationEvent()

    object EnterAddress : NavigationEvent()

    object Drawer : NavigationEvent()

    /** Moves on from the delivery status carrying the order's id. */
    class NavigateForward(val orderId: Long) : NavigationEvent()

    companion object {
        val Back: BaseModel get() = BaseModel.DefaultInstance
    }
}
