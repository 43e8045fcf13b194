package app.network

import gv.g_2
import kv.d_2
import ov.b_2

class PluginInstaller(private val client: g_2<d_2>) : (b_2.a_2) -> Unit {
    override fun invoke(install: b_2.a_2) {
        aw.f_2.a(install, GsonConfig)
        // Chains the timeout settings after the engine configuration already present
        client.d = gv.f_2(client.d, EngineTimeoutConfig)
    }
}
