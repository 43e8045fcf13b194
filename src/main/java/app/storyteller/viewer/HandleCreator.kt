/*
 * Rebuilds a ScopeHandle from a parcel by reading a string, then a serialized UUID; this order
 * must match how the handle is written.
 */
package app.storyteller.viewer

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

internal object HandleCreator:
    Parcelable.Creator<ScopeHandle>
{
    override fun createFromParcel(parcel : Parcel) =
        ScopeHandle(
            parcel.readString(),
            parcel.readSerializable() as UUID
        )

    override fun newArray(size : Int)
            : Array<ScopeHandle?> = arrayOfNulls(size)
}
