package app.network2

import ez.n_2
import ez.y_2

fun n_2.isOlderThan17(): Boolean {
    val age = y_2.f(this, n_2())
    // Strict comparison, so equal c values yield false.
    return age.c > y_2.e(17).c
}
