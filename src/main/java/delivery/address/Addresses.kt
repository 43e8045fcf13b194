/*
 * Wraps a list of Address2 records as one value.
 */
package delivery.address

data class Addresses(
    val addresses: List<Address2>,
)
