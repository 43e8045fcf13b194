/*
 * Exposes a UserDataSynchronizer through a public property and declares no methods.
 */
package app.session

import modules2.UserDataSynchronizer

class ResetUserDataUseCase(
    val userDataSynchronizer: UserDataSynchronizer,
)
