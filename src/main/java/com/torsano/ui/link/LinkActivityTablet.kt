package com.torsano.ui.link

/**
 * The link screen on tablets (LinkLauncher picks it when `storyteller_isTablet` is set): the same
 * screen as [LinkActivity], registered as its own activity so a tablet gets its own orientation
 * and window setup, as with StoryPagerActivityTablet.
 */
class LinkActivityTablet : LinkActivity()
