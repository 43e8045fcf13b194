/*
 * Wraps a list of InfoMessage values in one object.
 */
package app.messages

data class InfoMessages(
    val messages: List<InfoMessage>
)
