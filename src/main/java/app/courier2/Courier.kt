/*
 * Holds one courier's identity and contact details, all nullable.
 */
package app.courier2

data class Courier(
        val id: Long?,
        val firstname: String?,
        val lastname: String?,
        val phone: String?,
        val email: String?,
)
