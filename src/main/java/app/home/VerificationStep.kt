package app.home

/**
 * States of the verification flow; only SmsVerification carries data, the others are singletons.
 */
sealed class VerificationStep {
  object IdleStep : VerificationStep()
  object LoadingStep : VerificationStep()
  object SuccessStep : VerificationStep()
  object FailureStep : VerificationStep()
  object CancelledStep : VerificationStep()
  object TimeoutStep : VerificationStep()
  data class SmsVerification(val smsVerificationType: SmsVerificationType) : VerificationStep()
  object CompletedStep : VerificationStep()
}
