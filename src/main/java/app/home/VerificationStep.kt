/*
 * A closed set of step values, so a when over them can be exhaustive without an else branch. Every
 * step except SmsVerification is a singleton object.
 */
package app.home

import auth.AuthorizationType

sealed class VerificationStep {
  object IdleStep : VerificationStep()
  object LoadingStep : VerificationStep()
  object SuccessStep : VerificationStep()
  object FailureStep : VerificationStep()
  object CancelledStep : VerificationStep()
  object TimeoutStep : VerificationStep()
  /**
   * As a data class, two instances with the same type compare equal.
   */
  data class SmsVerification(val smsVerificationType: AuthorizationType) : VerificationStep()
  object CompletedStep : VerificationStep()
}
