/*
 * Pairs the action that needed an age check with whether that check came out positive.
 */
package app.actions

data class AgeVerificationCallback(val source: Action, val positive: Boolean)
