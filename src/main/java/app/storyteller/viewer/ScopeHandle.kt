/*
 * Parcelable handle whose equality and hash use only the UUID, so same-named handles made by the
 * one-argument constructor differ, while a parcelled copy equals its original.
 */
package app.storyteller.viewer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
class ScopeHandle(val name: String?, val id: UUID) : Parcelable {
    constructor(name: String?) : this(name, UUID.randomUUID())

    override fun equals(other: Any?): Boolean {
        val otherHandle = other as? ScopeHandle ?: return false
        return otherHandle.id == id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "ScopeHandle(name=$name, id=$id)"
}
