package app.orderwait

/**
 * What the order-waiting game screen reports: the user entered the game, or left it with back.
 */
sealed class GameEvent {
    object UserEntered : GameEvent()
    object BackClick : GameEvent()
}
