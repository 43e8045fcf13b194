package app.errors2

import com.valtalia.domain.base.ErrorDto

/** The basket asks for more of a product than is in stock; [errors] are the server's "OutOfStock" errors. */
class OutOfStockException(val errors: List<ErrorDto>) : Exception()
