package app.video

/**
 * Play/pause state of the shared player: idle until a source plays, then started, paused or ended.
 */
enum class PlaybackState {
    IDLE,
    Started,
    Paused,
    Ended,
}
