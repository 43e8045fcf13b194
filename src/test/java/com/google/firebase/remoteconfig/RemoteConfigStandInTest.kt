package com.google.firebase.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class RemoteConfigStandInTest {
    @Test
    fun holdsDefaultsUntilTheServersValuesAreFetched() {
        val server = StubServer().start()
        try {
            server.remoteConfig["additionalMenuOptions"] = """[{"link":"https://shop.example/faq"}]"""
            System.setProperty(FirebaseRemoteConfig.SERVER_PROPERTY, server.url)
            val config = Firebase.remoteConfig
            config.setDefaultsAsync(mapOf("additionalMenuOptions" to "[]"))
            assertEquals("[]", config.getString("additionalMenuOptions"))

            val fetch = config.fetchAndActivate()
            val deadline = System.currentTimeMillis() + 10_000
            while (!fetch.isComplete && System.currentTimeMillis() < deadline) Thread.sleep(20)

            assertTrue(fetch.result)
            assertEquals("""[{"link":"https://shop.example/faq"}]""", config.getString("additionalMenuOptions"))
        } finally {
            System.clearProperty(FirebaseRemoteConfig.SERVER_PROPERTY)
            server.stop()
        }
    }
}
