package app.navigation

import app.base.BaseModel

/** Where the order list leaves to. */
sealed class OrderRoute : BaseModel() {
    /** The details of the order [id], sent when a row is tapped. */
    data class WithId(val id: Long) : OrderRoute()
}
