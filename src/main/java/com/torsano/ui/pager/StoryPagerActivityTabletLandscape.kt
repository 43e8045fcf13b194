package com.torsano.ui.pager

/** The tablet story viewer for activities locked to user landscape (StoryPagerLauncher picks it). */
class StoryPagerActivityTabletLandscape : StoryPagerActivityTablet()
