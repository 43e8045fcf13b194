/*
 * Exception that carries a list of ErrorDto values and no message.
 */
package app.cart

import com.valtalia.domain.base.ErrorDto

class CartErrorSetException(val errors: List<ErrorDto>) : Exception()
