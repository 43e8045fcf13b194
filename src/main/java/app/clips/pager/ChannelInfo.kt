package app.clips.pager

import app.clip.model.Clip

/** The categories (channels) a pager page's clip belongs to. */
class ChannelInfo(val clip: Clip) {
    val categories get() = clip.categories
}
