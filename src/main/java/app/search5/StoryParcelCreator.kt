/*
 * Rebuilds a StoryParcel by reading the parcel in the same order that StoryParcel.writeToParcel
 * wrote it.
 */
package app.search5

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story

class StoryParcelCreator : Parcelable.Creator<StoryParcel> {

        override fun createFromParcel(
            parcel: Parcel
        ): StoryParcel {
            // Arguments are evaluated from top to bottom, matching the write order. The final int
            // maps any non-zero value to true, and the !! throws if a null category list was read.
            return StoryParcel(
                Story.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                Page.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Used by the framework to create typed arrays, with every slot starting null.
         */
        override fun newArray(size: Int): Array<StoryParcel?> {
            return arrayOfNulls(size)
        }

    }
