/*
 * A function that ignores its argument and always returns null.
 */
package app.main

object NoOpLambda2 : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = null }
