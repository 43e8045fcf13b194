package checkout2

import android.widget.CalendarView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.joda.time.LocalDate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.click
import testing.WithAppStubBackend

/** Ordering in advance at the checkout: tomorrow picked in the day picker lists its slots (from 09:00); one tapped can be confirmed. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CheckoutSlotTest : WithAppStubBackend() {
    @Test
    fun aDayPickedListsItsSlotsAndOneCanBeChosen() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        atCheckout {
            click(app.getString(R.string.checkout_order_in_advance_title))
            // the sheet opens below the fold: scrolled to, its day picker (a view) is there
            onNode(hasText(app.getString(R.string.checkout_order_in_advance_title)) and hasClickAction().not()).performScrollTo()
            waitUntil(timeoutMillis = 30_000) { screenViews().any { it is CalendarView } }
            // a tap on tomorrow in the calendar, as its listener hears it
            val tomorrow = LocalDate().plusDays(1)
            runOnUiThread {
                val calendar = screenViews().filterIsInstance<CalendarView>().single()
                val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendar)
                val listener = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }
                    .firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == "mOnDateChangeListener" } }
                    .apply { isAccessible = true }.get(delegate) as CalendarView.OnDateChangeListener
                listener.onSelectedDayChange(calendar, tomorrow.year, tomorrow.monthOfYear - 1, tomorrow.dayOfMonth)
            }
            // that day's slots from 09:00; one tapped can be confirmed
            onNode(hasText(app.getString(R.string.all_btn_confirm))).assertIsNotEnabled()
            waitForText("09:00")
            click("09:00")
            onNode(hasText(app.getString(R.string.all_btn_confirm))).assertIsEnabled()
        }
    }
}
