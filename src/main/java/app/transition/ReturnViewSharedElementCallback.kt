package app.transition

import android.app.SharedElementCallback
import android.view.View

/** Maps the return view, while it is attached, to the shared element name. */
class ReturnViewSharedElementCallback(val returnViewSync: ReturnViewSync) : SharedElementCallback() {

    /**
     * The return view is mapped only while it has a parent. If it is missing or detached, the map
     * is left as is.
     */
    override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
        super.onMapSharedElements(names, sharedElements)
        val returnView = returnViewSync.view.get()
        if (returnView?.parent != null) sharedElements?.put("storyteller_shared", returnView)
    }
}
