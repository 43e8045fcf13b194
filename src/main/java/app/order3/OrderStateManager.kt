/*
 * Holds the current order and the chosen payment source in memory and mirrors them to two
 * encrypted preference stores, restoring them from there on request. setOrder publishes the order
 * to the state flows right away, then on an IO coroutine converts it to an OrderModel, saves it as
 * encoded JSON and emits order events. The two load paths each take the first preferences
 * snapshot, decode the encrypted entry, and otherwise parse the plain legacy entry and move it
 * into the encrypted key. orderAndNotified is shared by setOrder and its coroutine and decides
 * whether a cancel event fires, and resetAndReload wipes the in-memory state before asking both
 * stores to clear.
 */
package app.order3

import app.address.mapper.toModelFromDomain
import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import app.mapping.synetor.entityToModel
import app.order.mapping.toOrder
import app.order.mapping.toPaymentStatusModel
import app.payment4.AuthorizationCode
import app.payment4.PaymentSource
import app.payment4.PaymentSource.BlikCodeSource
import app.payment4.PaymentSource.BlikTokenCodeSource
import app.payment4.PaymentSource.BlikTokenSource
import app.payment4.PaymentSource.CardTokenSource
import app.payment4.PaymentSource.PayByLinkSource
import app.payment4.PaymentSource.PblSource
import app.payment4.PaymentSource.PexTokenSource
import app.user.UserModel
import app.payment5.PaymentMethodDataStore
import valtalia.payment.ValtaliaPaymentMethodModel as PaymentMethodModel
import order.Order
import order.OrderEvent
import order.OrderStatus2
import com.google.gson.Gson
import com.valtalia.model_datasource.coupon.CouponModel
import com.valtalia.model_datasource.courier.CourierDetailModel
import com.valtalia.model_datasource.courier.CourierModel
import com.valtalia.model_datasource.customer.CustomerModel
import com.valtalia.model_datasource.syneTor.SynetorPickingZoneModel
import com.valtalia.model_datasource.delivery_fees.AdditionalFeeModel
import com.valtalia.model_datasource.feedback.FeedbackModel
import com.valtalia.model_datasource.order.OrderModel
import com.valtalia.model_datasource.order.OrderStatusModel
import com.valtalia.model_datasource.order.delivery.DeliveryEstimationModel
import com.valtalia.model_datasource.order.delivery.DeliveryTimesModel
import com.valtalia.model_datasource.order.item.DeliveryItemModel
import com.valtalia.model_datasource.order.item.DeliveryItemProductModel
import com.valtalia.model_datasource.order.returns.OrderReturnModel
import com.valtalia.model_datasource.product.PickInfoModel
import com.valtalia.model_datasource.scheduleSlot.ScheduleSlotModel
import java.sql.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Keeps the live order in orderFlow and statusFlow and the checkout payment source in
 * checkoutState, and persists the order through orderDataStore and the payment method through
 * selectedPaymentMethodDataStore.
 */
class OrderStateManager(
    private val orderDataStore: PurchaseStore,
    internal val selectedPaymentMethodDataStore: PaymentMethodDataStore
) {
    /**
     * Set only by setOrder and resetAndReload; a loaded order shows up here only after it is
     * passed to setOrder.
     */
    val orderFlow: MutableStateFlow<Order?> = MutableStateFlow(null)
    /**
     * Always written together with orderFlow, so it equals orderFlow.value?.status except in the
     * moment between the two assignments.
     */
    val statusFlow: MutableStateFlow<OrderStatus2?> = MutableStateFlow(null)
    /**
     * A shared flow built with default arguments keeps no replay, so an event emitted while nobody
     * is collecting is not kept for later collectors.
     */
    val eventFlow = MutableSharedFlow<OrderEvent>()
    /**
     * Pairs an order id with a flag. orderFlow is still null during construction, so the start
     * value is always (0, false); setOrder swaps in (id, false) only when the id changes.
     */
    val orderAndNotified: MutableStateFlow<Pair<Long, Boolean>> = MutableStateFlow(Pair((orderFlow.value?.id ?: 0L), false))
    /**
     * Payment source for the next checkout. loadCheckoutState restores it from the store,
     * updatePaymentMethod overwrites it and resetAndReload nulls it.
     */
    var checkoutState: PaymentSource? = null

    /**
     * Edit transform used for migration: it writes the given JSON encoded under the encrypted key
     * and overwrites the plain legacy key with an empty string, so the legacy copy no longer holds
     * the order.
     */
    private inner class OrderCacheWriter(
        private val dataStore: EncryptedKeyStore<*>,
        private val json: String
    ) : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(prefs: MutablePreferences) {
            val encoded = dataStore.codec.encode(json)
            prefs[dataStore.dataKeyEncrypted] = encoded
            prefs[dataStore.dataKey] = ""
        }
    }

    /**
     * Turns each preferences snapshot into at most one OrderModel. It tries the encrypted entry
     * first and falls back to the legacy one, and it emits null when neither yields a model.
     */
    private inner class OrderDataCollector(
        private val downstream: FlowCollector<OrderModel?>,
        private val dataStore: EncryptedKeyStore<*>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            var model: OrderModel? = null
            // A missing key skips decoding. A decode or parse exception is swallowed and leaves
            // model null, which sends control to the legacy branch below.
            val encodedJson = value[dataStore.dataKeyEncrypted]
            if (encodedJson != null) {
                try {
                    val decoded = dataStore.codec.decode(encodedJson)
                    model = Gson().fromJson(decoded, OrderModel::class.java)
                } catch (e: Exception) {
                    // ignore
                }
            }

            // Fall back to the plain legacy entry and move it into the encoded key
            if (model == null) {
                // Reached when the encrypted entry is missing or unreadable, and also when it
                // parsed to null.
                val legacyJson = value[dataStore.dataKey]
                if (legacyJson != null) {
                    try {
                        model = Gson().fromJson(legacyJson, OrderModel::class.java)
                    } catch (e: Exception) {
                        // ignore
                    }
                    // Migrates only a legacy entry that actually parsed. The edit suspends until
                    // the write finishes, so downstream receives the model only after the
                    // encrypted copy exists.
                    if (model != null) {
                        // This edit produces a new snapshot on the same data flow, but loadOrder's
                        // first() has already taken the earlier snapshot.
                        dataStore.dataStore.edit(OrderCacheWriter(dataStore, legacyJson))
                    }
                }
            }
            // Emits exactly once per snapshot, null included, so first() always completes on the
            // first snapshot.
            downstream.emit(model)
        }
    }

    /**
     * Maps the store's preferences flow to OrderModel values by passing every collection through
     * OrderDataCollector.
     */
    private inner class OrderDataFlow(
        private val upstream: Flow<Preferences>,
        private val dataStore: EncryptedKeyStore<*>
    ) : Flow<OrderModel?> {
        override suspend fun collect(collector: FlowCollector<OrderModel?>) {
            upstream.collect(OrderDataCollector(collector, dataStore))
        }
    }

    /**
     * Reads the stored order from the first snapshot and stops collecting. It returns null when
     * nothing readable is stored and does not touch orderFlow, statusFlow or orderAndNotified.
     */
    suspend fun loadOrder(): Order? {
        val model = OrderDataFlow(
            orderDataStore.dataStore.data,
            orderDataStore
        ).first()
        // The toOrder conversion runs only on a non-null model.
        return model?.let { toOrder(it) }
    }

    /**
     * Publishes the order to memory synchronously and returns before anything is persisted. Each
     * call launches its own coroutine in a new IO scope, so the save and the events happen after
     * the caller continues.
     */
    fun setOrder(order: Order) {
        orderFlow.value = order
        statusFlow.value = order.status

        // Example: with (42, true) stored, another update of order 42 keeps the flag true, while
        // order 43 resets the pair to (43, false).
        val currentAndNotified = orderAndNotified.value
        if (order.id != currentAndNotified.first) {
            orderAndNotified.value = Pair(order.id, false)
        }

        // Converts the domain order into the storage model field by field. A null nested domain
        // object stays null instead of becoming an empty model.
        CoroutineScope(Dispatchers.IO).launch {
            val courier = order.courier?.let { courier ->
                CourierModel(
                    courier.id,
                    courier.firstname,
                    courier.lastname,
                    courier.phone,
                    courier.email
                )
            }
            val customer = order.customer?.let { customer ->
                CustomerModel(
                    customer.id,
                    customer.firstname,
                    customer.lastname,
                    customer.phone,
                    customer.email
                )
            }
            val address = order.address?.toModelFromDomain()
            // A null item list stays null rather than becoming empty; nested product and pickInfo
            // follow the same null rule.
            val items = order.items?.map { item ->
                DeliveryItemModel(
                    item.id,
                    item.name,
                    item.quantity,
                    item.price,
                    item.returned,
                    item.onReceipt,
                    item.product?.let { product ->
                        DeliveryItemProductModel(
                            product.ean,
                            product.headline,
                            product.title,
                            product.subTitle,
                            product.weight,
                            product.imagePath,
                            product.verifyAge
                        )
                    },
                    item.pickInfo?.let { pickInfo ->
                        PickInfoModel(
                            pickInfo.shelf,
                            pickInfo.level,
                            pickInfo.levelColor,
                            pickInfo.path
                        )
                    },
                    item.quantityAvailable
                )
            }
            val synetor = order.synetor?.entityToModel()
            // Maps each of the 13 statuses one to one. The when is used as a value and has no else
            // branch, so a new OrderStatus2 constant only compiles once it has a branch here.
            val status = when (order.status) {
                OrderStatus2.New -> OrderStatusModel.New
                OrderStatus2.CourierAccepted -> OrderStatusModel.CourierAccepted
                OrderStatus2.CourierRejected -> OrderStatusModel.CourierRejected
                OrderStatus2.CourierPicking -> OrderStatusModel.CourierPicking
                OrderStatus2.PickingCompleted -> OrderStatusModel.PickingCompleted
                OrderStatus2.CourierTracking -> OrderStatusModel.CourierTracking
                OrderStatus2.CourierAtLocation -> OrderStatusModel.CourierAtLocation
                OrderStatus2.CourierCompleted -> OrderStatusModel.CourierCompleted
                OrderStatus2.Completed -> OrderStatusModel.Completed
                OrderStatus2.PaymentRejected -> OrderStatusModel.PaymentRejected
                OrderStatus2.PendingPayment -> OrderStatusModel.PendingPayment
                OrderStatus2.PaymentComplete -> OrderStatusModel.PaymentComplete
                OrderStatus2.Canceled -> OrderStatusModel.Canceled
            }
            // paymentStatus is converted unconditionally, while tipPaymentStatus is converted only
            // when present.
            val paymentStatus = toPaymentStatusModel(order.paymentStatus)
            val tipPaymentStatus = order.tipPaymentStatus?.let { toPaymentStatusModel(it) }
            val feedback = order.feedback?.let { feedback ->
                FeedbackModel(
                    feedback.info,
                    feedback.courierRate,
                    feedback.productRate,
                    feedback.productTimeRate,
                    feedback.orderId
                )
            }
            val scheduleSlot = order.scheduleSlot?.let { slot ->
                ScheduleSlotModel(
                    slot.id,
                    slot.date,
                    slot.status,
                    slot.size,
                    slot.free,
                    slot.configurationId
                )
            }
            val courierDetail = order.courierDetail?.let { detail ->
                val userModel = detail.user?.let {
                    UserModel(
                        it.firstName,
                        it.lastName,
                        it.phone,
                        it.dateOfBirth,
                        it.email,
                        it.newsletter,
                        it.sendInfo,
                        it.smsCode
                    )
                }
                CourierDetailModel(
                    detail.userId,
                    detail.synetorId,
                    detail.courierSplitEnabled,
                    detail.orderStackingEnabled,
                    detail.status,
                    detail.roles,
                    detail.lockUserId,
                    detail.lockedUntil,
                    detail.longitude,
                    detail.latitude,
                    detail.currentOrderId,
                    detail.currentStackId,
                    userModel
                )
            }
            // Coupon validity instants are stored as java.sql.Date built from their millis, and a
            // missing bound stays null.
            val couponsModel = order.coupons?.map { coupon ->
                CouponModel(
                    coupon.couponId,
                    coupon.name,
                    coupon.display,
                    coupon.description,
                    coupon.validTill?.let { Date(it.millis) },
                    coupon.validFrom?.let { Date(it.millis) },
                    coupon.freeShipping,
                    coupon.noPaperBags,
                    coupon.fixedDiscount,
                    coupon.percentDiscount,
                    coupon.referal,
                    coupon.gift,
                    coupon.valid,
                    coupon.minOrderValue,
                    coupon.calculatedDiscount,
                    coupon.usageNumber
                )
            }
            val deliveryTimesModel = order.deliveryEstimations?.map { times ->
                DeliveryEstimationModel(times.estimationPerformedDate, times.estimation, times.now)
            }
            val returnsModel = order.returns?.map { r ->
                OrderReturnModel(
                    r.id,
                    r.orderId,
                    r.amount,
                    r.description,
                    r.internalDescription,
                    r.orderItemIds,
                    r.fullRefund,
                    r.verifyAge,
                    r.creationDate,
                    r.processed,
                    r.processedDate,
                    r.confirmed,
                    r.confirmedDate,
                    r.canceled
                )
            }
            val synetorPickingZone = order.synetorPickingZone?.let { zone ->
                SynetorPickingZoneModel(
                    zone.id,
                    zone.sortOrder,
                    zone.name,
                    zone.color,
                    zone.synetorId,
                    zone.status,
                    zone.orderId
                )
            }
            val deliveryTimes2 = order.deliveryTimes?.let { times ->
                DeliveryTimesModel(
                    times.communicatedDelayToRidingTime,
                    times.actualDelayToRidingTime,
                    times.orderAcceptTime,
                    times.pickingTime,
                    times.atPickerStationTime,
                    times.ridingTime,
                    times.atLocationTime,
                    times.returnTime,
                    times.deliveryTime,
                    times.totalToCustomerTime,
                    times.courierCycleTime
                )
            }
            // additionalFees is mapped without a null check, so an empty fee list is stored as an
            // empty list.
            val additionalFeesModel = order.additionalFees.map { fee ->
                AdditionalFeeModel(
                    fee.messageName,
                    fee.translation,
                    fee.feeValue
                )
            }
            // Arguments are positional, so their order must match OrderModel's parameters exactly.
            // Many neighbours share a type, so a swapped pair of them would still compile.
            val orderModel = OrderModel(
                order.id,
                order.version,
                courier,
                customer,
                address,
                order.pendingRefund,
                order.refunded,
                order.total,
                order.discount,
                order.delivery,
                order.printed,
                items,
                synetor,
                status,
                paymentStatus,
                tipPaymentStatus,
                order.tipAmount,
                feedback,
                order.deliveryDistance,
                order.customerTotalOrderCount,
                order.customerTotalSpent,
                order.customerLastOrderDate,
                order.date,
                order.acceptDate,
                order.atLocationDate,
                order.deliveryDate,
                order.pickingDate,
                order.pickingCompletedDate,
                order.paymentCompletedDate,
                order.courierNotifiedDate,
                order.courierReturnDate,
                order.estimatedDeliveryTime,
                order.deliveryTime,
                order.courierTimerStartDate,
                order.scheduled,
                order.canWait,
                order.verifyAge,
                order.ageVerification,
                scheduleSlot,
                courierDetail,
                order.comment,
                order.silentDelivery,
                couponsModel,
                deliveryTimesModel,
                returnsModel,
                synetorPickingZone,
                deliveryTimes2,
                order.picker,
                order.synetorId,
                order.synetorName,
                order.cancelReason,
                order.stackId,
                order.isVip,
                order.isLongDistance,
                order.color,
                order.zoneNumber,
                order.productsTotal,
                order.standardDeliveryCost,
                order.paperBagFee,
                order.thresholdDiscountType,
                order.thresholdDiscountValue,
                additionalFeesModel,
                order.estimatedDeliveryTimeMinutes
            )
            // OrderSaveAction writes only the encrypted key; unlike migration, it leaves the
            // legacy key as it is.
            orderDataStore.dataStore.edit(OrderSaveAction(orderModel, orderDataStore))

            // Events fire only after the save has returned, and they use the status captured in
            // order, not the current statusFlow.
            val orderStatus = order.status
            // Fires on every setOrder call that carries a completion status, so repeated updates
            // of a finished order emit repeated promo events.
            if (orderStatus == OrderStatus2.CourierCompleted || orderStatus == OrderStatus2.Completed) {
                eventFlow.emit(OrderEvent.PromoEvent(order.id))
            } else if (order.status == OrderStatus2.Canceled) {
                // Read when the coroutine runs, not when setOrder was called. If a later setOrder
                // for another order changed the pair in between, the id check fails and no cancel
                // event is emitted.
                val (id, _) = orderAndNotified.value
                if (order.id == id && !orderAndNotified.value.second) {
                    eventFlow.emit(OrderEvent.Canceled)
                }
            }
        }
    }

    /**
     * Clears the in-memory order and checkout source at once, then calls clearKeys on both stores
     * in a background coroutine. orderAndNotified keeps its last pair.
     */
    fun resetAndReload() {
        orderFlow.value = null
        statusFlow.value = null
        checkoutState = null
        CoroutineScope(Dispatchers.IO).launch {
            orderDataStore.clearKeys()
            selectedPaymentMethodDataStore.clearKeys()
        }
    }

    /**
     * Edit transform for a normal save. It serializes the model and writes it encoded under the
     * encrypted key.
     */
    private inner class OrderSaveAction(
        private val model: JsonSerializable?,
        private val store: EncryptedKeyStore<*>
    ) : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(prefs: MutablePreferences) {
            val json = try {
                // The cast sits inside the try, so a null model or one that is not an OrderModel
                // ends in the catch and the edit writes nothing.
                Gson().toJson(model as OrderModel)
            } catch (e: Exception) {
                null
            } ?: return
            val encoded = store.codec.encode(json)
            prefs[store.dataKeyEncrypted] = encoded
        }
    }

    /**
     * Restores checkoutState from the first snapshot of the payment store. It matches the stored
     * class name against the simple names of the PaymentSource subclasses, so renaming one of them
     * makes earlier stored entries unmatched.
     */
    suspend fun loadCheckoutState() {
        val model = FallbackOrderFlow(
            selectedPaymentMethodDataStore.dataStore.data,
            selectedPaymentMethodDataStore
        ).first()

        // When nothing is stored or nothing readable, checkoutState keeps its current value
        // instead of being nulled.
        model?.let {
            val className = it.paymentMethodClass
            val isBlikToken = className == BlikTokenSource::class.simpleName
            val value = it.value

            // Example: a stored name "CardTokenSource" with value v gives CardTokenSource(v), and
            // any authorization code is ignored.
            val source = if (isBlikToken) {
                BlikTokenSource(value)
            } else {
                val code = it.authorizationCode
                if (className == BlikCodeSource::class.simpleName) {
                    // A missing code maps to AuthorizationCode.Unset, so both BLIK code sources
                    // are rebuilt even without a code.
                    BlikCodeSource(if (code != null) AuthorizationCode.Normal(code) else AuthorizationCode.Unset)
                } else if (className == BlikTokenCodeSource::class.simpleName) {
                    BlikTokenCodeSource(value, if (code != null) AuthorizationCode.Normal(code) else AuthorizationCode.Unset)
                } else if (className == CardTokenSource::class.simpleName) {
                    CardTokenSource(value)
                } else if (className == PblSource::class.simpleName) {
                    // PblSource is rebuilt only when a code was stored; without one the result is
                    // null and the state is left as it was.
                    code?.let { PblSource(value, it) }
                } else if (className == PayByLinkSource::class.simpleName) {
                    PayByLinkSource(value)
                } else if (className == PexTokenSource::class.simpleName) {
                    PexTokenSource(value)
                } else {
                    // An unrecognised class name yields null, which also leaves the state
                    // unchanged.
                    null
                }
            }

            if (source != null) {
                checkoutState = source
            }
        }
    }

    /**
     * Payment-method counterpart of OrderDataFlow: it maps each preferences snapshot to one
     * PaymentMethodModel or null.
     */
    private inner class FallbackOrderFlow(
        private val upstream: Flow<Preferences>,
        private val paymentStore: PaymentMethodDataStore
    ) : Flow<PaymentMethodModel?> {
        override suspend fun collect(collector: FlowCollector<PaymentMethodModel?>) {
            upstream.collect(FallbackOrderCollector(collector, paymentStore))
        }
    }

    /**
     * Migration transform for the payment store: it writes the legacy JSON encoded under the
     * encrypted key and overwrites the plain key with an empty string.
     */
    private inner class FallbackCacheWriter(
        private val paymentStore: EncryptedKeyStore<*>,
        private val json: String
    ) : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(prefs: MutablePreferences) {
            val encoded = paymentStore.codec.encode(json)
            prefs[paymentStore.dataKeyEncrypted] = encoded
            prefs[paymentStore.dataKey] = ""
        }
    }

    /**
     * Uses the same decode-then-legacy order as OrderDataCollector, parsing into
     * PaymentMethodModel instead.
     */
    private inner class FallbackOrderCollector(
        private val downstream: FlowCollector<PaymentMethodModel?>,
        private val paymentStore: EncryptedKeyStore<*>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            var model: PaymentMethodModel? = null
            // A missing key or a failed decode or parse leaves model null, so the legacy branch
            // gets its turn.
            val encodedJson = value[paymentStore.dataKeyEncrypted]
            if (encodedJson != null) {
                try {
                    val decoded = paymentStore.codec.decode(encodedJson)
                    model = Gson().fromJson(decoded, PaymentMethodModel::class.java)
                } catch (e: Exception) {
                    // ignore
                }
            }

            // Fall back to the plain legacy entry and move it into the encoded key
            if (model == null) {
                val legacyJson = value[paymentStore.dataKey]
                if (legacyJson != null) {
                    try {
                        model = Gson().fromJson(legacyJson, PaymentMethodModel::class.java)
                    } catch (e: Exception) {
                        // ignore
                    }
                    // Migrates only when the legacy JSON parsed, and downstream receives the model
                    // after the write completes.
                    if (model != null) {
                        paymentStore.dataStore.edit(FallbackCacheWriter(paymentStore, legacyJson))
                    }
                }
            }
            // Emits once per snapshot, null included, which lets first() in loadCheckoutState
            // finish.
            downstream.emit(model)
        }
    }


    /**
     * The stored order whose payment is still open (pending or rejected): a new checkout pays it
     * instead of creating another order.
     */
    fun checkoutOrder(): Order? = orderFlow.value?.takeIf {
        // Reads only orderFlow, not the store, so it returns null before any setOrder call and
        // after resetAndReload.
        it.status == OrderStatus2.PendingPayment || it.status == OrderStatus2.PaymentRejected
    }

    /** The payment method chosen for the order being checked out. */
    fun updatePaymentMethod(paymentSource: PaymentSource) {
        // Changes only the in-memory value; a later loadCheckoutState call that finds a stored
        // source replaces it.
        checkoutState = paymentSource
    }
}
