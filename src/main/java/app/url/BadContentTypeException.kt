/*
 * An exception whose message puts a fixed explanation before the rejected Content-Type value.
 */
package app.url

class BadContentTypeException(value: String) :
    Exception("Bad Content-Type format: $value")
