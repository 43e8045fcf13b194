package app.clips.pager

import app.clip.model.Clip

/** The channel (categories) of a pager page's clip. */
class ChannelInfo(val clip: Clip)
