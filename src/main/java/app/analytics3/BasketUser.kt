/*
 * Holds two nullable user flags: adulthood and ordering outside Synetor hours.
 */
package app.analytics3

data class BasketUser(
    val isAdult:Boolean?,
    val canOrderOutsideSynetorHours: Boolean?
)
