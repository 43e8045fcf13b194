package ageverification

import org.joda.time.LocalDate

/**
 * What the user does in the age-check dialog: confirm the date of birth, decline (retry), or tap
 * the date to pick it again (restart).
 */
sealed class AgeVerificationEvent {
    class Confirm(val dateOfBirth: LocalDate) : AgeVerificationEvent()
    object Retry : AgeVerificationEvent()
    class Restart : AgeVerificationEvent()
}
