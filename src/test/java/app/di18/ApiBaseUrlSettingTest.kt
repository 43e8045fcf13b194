package app.di18

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication

class ApiBaseUrlSettingTest {
    private val scope = koinApplication { }.koin.createScope("test", named("test"))

    @After
    fun clear() {
        System.clearProperty("stubs.server")
    }

    @Test
    fun fixedHostWithoutSetting() {
        assertEquals("api2.shop.example", ApiBaseUrlSingleDefinition(scope, parametersOf()))
    }

    @Test
    fun settingGivesHostAndPortOnly() {
        // The consumers add the scheme and path themselves, so a trailing slash must not leak in.
        System.setProperty("stubs.server", "http://127.0.0.1:8123/")
        assertEquals("127.0.0.1:8123", ApiBaseUrlSingleDefinition(scope, parametersOf()))
    }
}
