package app.network

import vv.j0_2
import vv.p0_2

object DefaultUrlConfig : (j0_2) -> Unit {
    override fun invoke(url: j0_2) {
        // Applies p0_2.d to the URL builder on every request.
        url.e(p0_2.d)
    }
}
