package app.orders

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.server.Courier
import stubs.server.VoipCall
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.acceptedOrder
import testing.appUser
import testing.connectedPhone
import testing.text

/** An order whose courier accepted it: the delivery status screen's support phone places the VoIP call to the order's courier. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CourierCallTest : WithAppStubBackend() {
    @Test
    fun theSupportPhoneCallsTheOrdersCourier() = runEmptyComposeUiTest {
        connectedPhone()
        val order = backend.server.acceptedOrder().also { it.courier = Courier(77, "Jan", "Kurier") }
        val customer = backend.server.appUser().id.toLong()
        ActivityScenario.launch(MainActivity::class.java).use {
            // the order loaded: its courier's name shows (the status text shows before, for no order yet too); the view
            // model's debounce waits on the main looper's clock
            waitUntil(timeoutMillis = 30_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                onAllNodesWithText("Jan Kurier").fetchSemanticsNodes().isNotEmpty()
            }
            // the support row's phone: its last tappable circle (below the peeking sheet's edge, so placed by unclipped position)
            fun SemanticsNode.span() = positionInRoot.y.let { it..it + size.height }
            val row = onAllNodesWithText(text(R.string.delivery_status_have_a_problem)).fetchSemanticsNodes().single().span()
            val tappable = onAllNodes(hasClickAction())
            val phone = tappable.fetchSemanticsNodes().withIndex().filter { (_, n) -> n.span().start < row.endInclusive && n.span().endInclusive > row.start }
                .maxBy { it.value.positionInRoot.x }.index
            tappable[phone].performSemanticsAction(SemanticsActions.OnClick)
            waitUntil(timeoutMillis = 30_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                backend.server.voipCalls.isNotEmpty()
            }
            assertEquals(listOf(VoipCall(order.id, 77, customer)), backend.server.voipCalls)
        }
    }
}
