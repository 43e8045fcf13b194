package app.di18

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import qx.d1_2
import qx.n0_2

/**
 * Both the scope and the parameters are ignored; the result depends only on n0_2.a with d1_2.c.
 */
val ServiceProvider = { _: Scope, _: ParametersHolder -> n0_2.a(d1_2.c) }
