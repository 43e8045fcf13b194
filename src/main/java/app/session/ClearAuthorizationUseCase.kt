/*
 * Wraps an AuthorizationRepository in a public property and declares no methods.
 */
package app.session

import authorization.AuthorizationRepository

class ClearAuthorizationUseCase(
    val authorizationRepository: AuthorizationRepository,
)
