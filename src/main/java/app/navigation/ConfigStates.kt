package app.navigation

import app.base.BaseModel

/**
 * Where the checkout screen leads (dashboard, coupons, address list, order waiting) and the
 * states its callbacks report (initial, ready, error).
 */
sealed class ConfigStates : BaseModel() {
    object Dashboard : ConfigStates()
    object Coupons : ConfigStates()
    object AddressesList : ConfigStates()
    object OrderWaiting : ConfigStates()
    object Initial : ConfigStates()
    object Ready : ConfigStates()
    object Error : ConfigStates()
}
