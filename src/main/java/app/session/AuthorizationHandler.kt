/*
 * Exposes one AuthorizationRepository through a public property and adds no behavior.
 */
package app.session

import authorization.AuthorizationRepository

class AuthorizationHandler(val authorizationRepository: AuthorizationRepository)
