package com.google.firebase

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseSettingsTest {
    @Test
    fun firebaseAppStartsFromTheLocalSettingsInTheResources() {
        val app = FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())!!
        assertEquals("valtalia-local", app.options.projectId)
    }
}
