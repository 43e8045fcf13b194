/*
 * Plain value holder for a customer's id, names, phone and email, all nullable.
 */
package app.customer

data class Customer(
    val id:Long?,
    val firstname:String?,
    val lastname:String?,
    val phone:String?,
    val email:String?
)
