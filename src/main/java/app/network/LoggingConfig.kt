package app.network

import pv.f_2

object LoggingConfig : (f_2.b_2) -> Unit {
    override fun invoke(install: f_2.b_2) {
        install.c = MessageLogger()
        // The logging level NONE is set here.
        install.d = pv.b_2.NONE
    }
}
