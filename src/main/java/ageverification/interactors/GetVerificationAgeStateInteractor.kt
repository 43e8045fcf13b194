/*
 * Wraps the age-verification repository as a public property, with no behaviour of its own.
 */
package ageverification.interactors

import io.AgeVerificationRepository

class GetVerificationAgeStateInteractor(val repository: AgeVerificationRepository)
