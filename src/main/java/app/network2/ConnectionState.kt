/*
 * A connectivity value with exactly two states: Connected and Disconnected.
 */
package app.network2

sealed class ConnectionState {
    object Connected : ConnectionState()

    object Disconnected : ConnectionState()
}
