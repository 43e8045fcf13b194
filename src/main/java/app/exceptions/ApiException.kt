package app.exceptions

/**
 * A failed call to the shop's API (a server error or an unexpected response).
 */
class ApiException : Exception()
