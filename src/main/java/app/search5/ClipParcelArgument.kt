/*
 * Reads the optional clip reference from the fragment's arguments under ARG_CLIP_PARCEL, the key
 * SearchNavigator also uses.
 */
package app.search5

import com.torsano.ui.search.SearchFragment

class ClipParcelArgument internal constructor(
    private val fragment: SearchFragment
) : () -> ClipReference? {

    override fun invoke(): ClipReference? {
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        return fragment.requireArguments().getParcelableCompat("ARG_CLIP_PARCEL")
    }
}
