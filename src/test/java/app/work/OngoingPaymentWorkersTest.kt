package app.work

import android.app.Notification
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di18.AppKoinStarter
import app.payment4.OrderStatus
import app.payment5.PaymentStatusDataSource
import app.repository.PaymentRepository
import com.valtalia.app.R
import com.valtalia.delivery_datasource.ongoingPayment.OrderOngoingPaymentWorker
import com.valtalia.delivery_datasource.ongoingPayment.TipOngoingPaymentWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.idleUntil

/**
 * The ongoing-payment workers as the app enqueues them (MainViewModel's start calls the payment repository's
 * startOngoingPaymentBroadcast): an order's payment start (IdleEvent, as PaymentOrderCoordinator.startPayment sets it)
 * runs the order's worker through Koin's worker factory in the foreground with the payment notification, until the
 * payment's status moves on.
 */
@RunWith(ManifestProvidersTestRunner::class)
class OngoingPaymentWorkersTest : WithStubBackend() {
    @Test
    fun aPaymentsStartKeepsItsWorkerInTheForegroundUntilItsStatusMovesOn() {
        val app = RuntimeEnvironment.getApplication()
        // As on a phone, the app runs in its default process (WorkManager's in-process scheduler runs only there).
        app.applicationInfo.processName = app.packageName
        AppKoinStarter(app)
        val koin = GlobalContext.get()
        koin.get<PaymentRepository>().startOngoingPaymentBroadcast()
        val workManager = WorkManager.getInstance(app)
        fun states(worker: Class<*>) = workManager.getWorkInfosByTag(worker.name).get().map { it.state }

        val order = koin.get<PaymentStatusDataSource>(named("ORDER"))
        order.setPaymentStatus(OrderStatus.IdleEvent)
        idleUntil { states(OrderOngoingPaymentWorker::class.java) == listOf(WorkInfo.State.RUNNING) }
        // WorkManager's foreground service is asked to show the worker's notification
        val started = mutableListOf<Intent>()
        idleUntil { generateSequence { shadowOf(app).nextStartedService }.toCollection(started).any { it.action == "ACTION_START_FOREGROUND" } }
        val notification = started.first { it.action == "ACTION_START_FOREGROUND" }.getParcelableExtra<Notification>("KEY_NOTIFICATION")!!
        assertEquals(app.getString(R.string.payment_notification_title), notification.extras.getString(Notification.EXTRA_TITLE))

        order.setPaymentStatus(OrderStatus.OrderStatusCompleted)
        idleUntil { states(OrderOngoingPaymentWorker::class.java) == listOf(WorkInfo.State.SUCCEEDED) }
        // the tip, whose payment never started, has no worker
        assertTrue(states(TipOngoingPaymentWorker::class.java).isEmpty())
    }
}
