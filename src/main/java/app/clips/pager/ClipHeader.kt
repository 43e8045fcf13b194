package app.clips.pager

import app.clip.model.Clip

/** A pager header shows no title for an ad clip. */
val Clip.hideTitle: Boolean get() = isAd
