package order

/** A PayU answer that needs a redirect (3DS, CVV, BLIK, pay-by-link) but carries no redirect URI. */
class MissingRedirectUriException(message: String) : Exception(message)
