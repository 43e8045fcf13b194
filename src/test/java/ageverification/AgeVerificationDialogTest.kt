/*
 * Drives the age dialog under Robolectric through a Compose rule. The date of birth sits in
 * Compose state that the test reassigns mid-run, so one composition recomposes from a minor's date
 * to an adult's. Every event the dialog sends is collected in order and checked once both buttons
 * have been tapped.
 */
package ageverification

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valtalia.app.R
import java.util.concurrent.CopyOnWriteArrayList
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost

/** The age check: a minor's date of birth can't be confirmed; an adult's is shown and confirmed, and declining asks again. */
@RunWith(RobolectricTestRunner::class)
class AgeVerificationDialogTest {
    /**
     * The rule stays private and reaches JUnit only through the chain below, so the chain decides
     * when it runs.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun onlyAnAdultsDateOfBirthCanBeConfirmed() {
        val adult = LocalDate(1990, 5, 17)
        // Sixteen years before today keeps the first date a minor's on whatever day the test runs;
        // because it is mutableStateOf, reassigning it recomposes the dialog.
        var dateOfBirth by mutableStateOf(LocalDate.now().minusYears(16))
        // A copy-on-write list lets the dialog's callback add events while the test reads them.
        val events = CopyOnWriteArrayList<AgeVerificationEvent>()
        compose.setContent { show(dateOfBirth) { events += it } }
        // The label comes from resources, so the lookup follows the string resource rather than a
        // literal.
        val confirm = compose.activity.getString(R.string.all_btn_confirm)

        compose.onNodeWithText(confirm).assertIsNotEnabled()
        dateOfBirth = adult
        // The date is shown as day-month-year with dashes, so 17 May 1990 reads 17-05-1990.
        compose.onNodeWithText("17-05-1990").assertIsDisplayed()
        compose.onNodeWithText(confirm).assertIsEnabled().performClick()
        // Declining comes second, so the list ends up holding two events: Confirm, then Retry.
        compose.onNodeWithText(compose.activity.getString(R.string.all_btn_not_confirm)).performClick()

        assertEquals(2, events.size)
        // The cast fails the test if the first event is not a Confirm.
        assertEquals(adult, (events[0] as AgeVerificationEvent.Confirm).dateOfBirth)
        // Identity is compared, since Retry is used as one shared value with no constructor call.
        assertSame(AgeVerificationEvent.Retry, events[1])
    }
}
