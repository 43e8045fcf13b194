package network

/**
 * A Retrofit response of any body type, as the remote results (app/remote/result) hold it.
 */
typealias HttpResponse = retrofit2.Response<*>
