package app.clips.pager

/** A clip page's share view model (ShareActionLambda): the page's ClipPagerModel, which reaches the scope's ClipSharer. */
typealias ClipShareViewModel = ClipPagerModel
