/*
 * Serializable data holder for one info message; only id is non-null, and toString lists every
 * field.
 */
package app.infomessages

import app.datastore.JsonSerializable

data class InfoMessageModel(
    val id: Long,
    val name: String?,
    val content: String?,
    val language: String?,
    val type: String?
) : JsonSerializable() {
    override fun toString(): String {
        return "InfoMessageModel(id=$id, name=$name, content=$content, language=$language, type=$type)"
    }
}
