package app.clips.pager

import android.view.View
import java.lang.ref.WeakReference

/**
 * The clip pages' views of one scope, by key (the clip id): a page registers its root view while it
 * has one (ClipFragment, through its ClipViewModel) and unregisters it when the view goes.
 */
class ClipViewRegistry {
    private val views = LinkedHashMap<String, WeakReference<View>>()

    fun registerView(key: String, view: View) {
        views[key] = WeakReference(view)
    }

    fun unregisterView(key: String) {
        views.remove(key)
    }

    /** The registered view of [key], while it lives. */
    fun viewFor(key: String): View? = views[key]?.get()
}
