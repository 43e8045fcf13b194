/*
 * Named boolean flag; data-class equality compares both name and value.
 */
package app.gate

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
