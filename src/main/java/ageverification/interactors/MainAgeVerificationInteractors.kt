/*
 * Bundles the four age-verification interactors into one value so they can be passed together;
 * being a data class, it gets equality and copy.
 */
package ageverification.interactors

data class MainAgeVerificationInteractors(
    val getVerificationAgeRequestCallbackInteractor: GetVerificationAgeRequestCallbackInteractor,
    val setAgeVerificationStateInteractor: SetAgeVerificationStateInteractor,
    val unlockAgeVerificationRequesterInteractor: UnlockAgeVerificationRequesterInteractor,
    val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
)
