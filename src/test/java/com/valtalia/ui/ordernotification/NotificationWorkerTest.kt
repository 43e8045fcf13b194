/*
 * Runs the order-status worker by hand, outside WorkManager. An anonymous signed-in client adds
 * one catalogue product and places an order. A Proxy OrderRepository answers loadOrderDetails
 * through the order API, and a global Koin holds only the pending intent the notification service
 * needs. For each status set on the backend's order, runJob calls doWork with hand-built
 * WorkerParameters, then starts DeliveryNotificationService with the intent the worker asked for.
 * After the second run, notification 1's big content view is inflated and its description is
 * compared with the tracking status string.
 */
package com.valtalia.ui.ordernotification

import testing.anonymousToken
import testing.failingLogger
import testing.fake
import testing.signedIn
import testing.uninitialised
import testing.WithStubBackend
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.api.OrderApi
import app.basket2.BasketCoordinator
import app.di19.featureModule
import app.repository.OrderRepository
import basket.api.BasketApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valtalia.app.R
import com.valtalia.model_datasource.basket.BasketItemSourceInfoDto
import com.valtalia.model_datasource.basket.ProductInBasketDto
import com.valtalia.model_datasource.order.createOrder.CreateOrderRequestDto
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The order-status job: the worker reads the order from the shop and the delivery notification shows its status. */
@RunWith(RobolectricTestRunner::class)
class NotificationWorkerTest : WithStubBackend() {
    /**
     * The Robolectric application context, shared by the worker, the service start lookup and the
     * notification inflation.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Runs the job once for [orderId] and the service start it asks for, as Android would. */
    private fun runJob(orderId: Long, orders: OrderRepository, crashlytics: FirebaseCrashlytics) {
        // One single-thread executor serves as both the background executor and the task executor
        // the parameters require.
        val executor = Executors.newSingleThreadExecutor()
        // The order id goes in under CURRENT_ORDER_ID. The progress and foreground updaters throw,
        // so any call to either fails the test.
        val params = WorkerParameters(UUID.randomUUID(), workDataOf("CURRENT_ORDER_ID" to orderId), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        val result = runBlocking { NotificationWorker(context, params, orders, crashlytics).doWork() }
        // Anything but a plain success fails here, before the service start is looked for.
        assertEquals(ListenableWorker.Result.success(), result)
        // Takes the next service start from the shadow's queue; it is null, and the build below
        // fails, if doWork started no service.
        val start: Intent = shadowOf(context).nextStartedService
        // create() and startCommand(0, 1) run onCreate and onStartCommand with flags 0 and start
        // id 1, as Android would for one start.
        Robolectric.buildService(DeliveryNotificationService::class.java, start).create().startCommand(0, 1)
        // Work the service posted to the main looper runs before the next status change or the
        // final read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNotificationShowsTheCourierOnTheWay() = runBlocking {
        val token = anonymousToken()
        val client = signedIn(token)
        // This Koin is a local application, not the global one, so it does not clash with
        // startKoin below. Its modules get the signed-in client and a logger that fails on any
        // report.
        val koin = koinApplication { modules(featureModule, module { single { client }; single<NonFatalLogger> { failingLogger } }) }.koin
        // One unit of the first catalogue product is added, so the order placed next has something
        // in it. The settings repository fake answers null to every call.
        BasketApi(client, BasketCoordinator(fake<app.settings4.SettingsRepository> { null }), failingLogger)
            .addToBasket2(ProductInBasketDto(backend.server.catalogue.products.first().ean, 1, BasketItemSourceInfoDto("Search", null)))
        val placed = koin.get<OrderApi>().createOrderExtended2(CreateOrderRequestDto(true, comment = null, picodiConsent = null, invoiceBuyerData = null))
        // The shop moves the order on (the stand-in server has no courier): its status as the backend stores it.
        val order = backend.server.userOf(token)!!.orders.single { it.id == placed.orderId }
        // The proxy returns null for every method but loadOrderDetails, whose first argument is
        // the order id passed to the order API.
        val orders = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OrderRepository::class.java)) { _, m, a ->
            if (m.name == "loadOrderDetails") runBlocking { koin.get<OrderApi>().getOrderDetails2(a[0] as Long) } else null
        } as OrderRepository
        // The global Koin holds only the pending intent named
        // DELIVERY_NOTIFICATION_PENDING_INTENT, built from an empty Intent with FLAG_IMMUTABLE.
        startKoin { modules(module { factory(named("DELIVERY_NOTIFICATION_PENDING_INTENT")) {
            PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE) } }) }
        // Crashlytics is only told of a refused foreground start, which Robolectric never refuses; its registrar is
        // not in the test manifest, so an uninitialised instance stands in.
        val crashlytics = uninitialised<FirebaseCrashlytics>()

        // Each status is set before its run, so the second run's notification reflects
        // CourierTracking.
        order.status = "CourierPicking"
        runJob(placed.orderId, orders, crashlytics)
        order.status = "CourierTracking"
        runJob(placed.orderId, orders, crashlytics)

        // Notification id 1 is read after both runs, so whatever the second run posted is what
        // gets checked.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1)
        // apply inflates the big RemoteViews into a FrameLayout parent, giving real views whose
        // text can be found by id.
        val shown = posted.bigContentView.apply(context, FrameLayout(context))
        assertEquals(context.getString(R.string.delivery_status_tracking), shown.findViewById<TextView>(R.id.txDescription)!!.text)
    }
}
