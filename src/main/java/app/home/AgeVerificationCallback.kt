/*
 * Pairs the action that started an age check with a positive flag and a flag for showing cravings.
 */
package app.home

import app.actions.Action

data class AgeVerificationCallback(
  val source: Action,
  val positive: Boolean,
  val shouldShowCravings: Boolean
)
