package app.clips.pager

/** Handles the clip pager's back (close) button; the nearest parent fragment or the activity that implements it gets the press. */
interface ClipBackListener {
    fun onClipBackPressed()
}
