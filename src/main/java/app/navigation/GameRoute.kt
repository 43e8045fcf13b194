package app.navigation

import app.base.BaseModel

/** Where the order-waiting game leaves to. */
sealed class GameRoute : BaseModel() {
    /** The details of the order [id]. */
    data class WithId(val id: Long) : GameRoute()
}
