package app.video

/**
 * The holder of the shared player that a [PlayerSession] reports to.
 */
interface PlayerHost
