/*
 * Plain value holding one info message; every field but id may be null.
 */
package app.messages

data class InfoMessage(
    val id: Long,
    val name: String?,
    val content: String?,
    val language: String?,
    val type: String?
)
