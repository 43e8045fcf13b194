/*
 * Exposes one UserDataSynchronizer through a public property, and its body declares nothing.
 */
package app.session

import modules2.UserDataSynchronizer

class UserDataSynchronizerProvider(val userDataSynchronizer: UserDataSynchronizer) {
}
