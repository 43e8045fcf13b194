package app.dismiss

/** An action a screen of the stories SDK emits to its host (e.g. [DismissScreen]). */
abstract class ScreenAction
