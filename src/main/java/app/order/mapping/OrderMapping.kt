/*
 * Converts a data-source OrderModel into the domain Order, and converts payment statuses in both
 * directions between the data-source and domain enums. toOrder builds the Order in one constructor
 * call. It copies scalar fields unchanged and rebuilds each nested value, such as courier,
 * customer, items, schedule slot, courier detail, returns and fees, as its domain counterpart.
 * Optional nested values and lists are read through safe calls, so a missing part stays null
 * instead of failing. toOrder calls toPaymentStatus for both payment fields, and
 * toPaymentStatusModel does the reverse conversion.
 */
package app.order.mapping

import app.actions.User
import app.address.mapper.toDomain
import app.basket5.AdditionalFee
import app.courier2.Courier
import app.courier2.CourierDetail
import app.coupon2.toCouponViewData
import app.customer.Customer
import app.synetor.SynetorPickingZone
import app.feedback.model.Feedback
import app.mapping.synetor.modelToEntity
import app.payment4.PaymentStatus
import app.processing2.PickInfo
import app.purchase.DeliveryItem
import app.purchase.DeliveryItemProduct
import com.valtalia.model_datasource.order.OrderModel
import com.valtalia.model_datasource.order.OrderStatusModel
import com.valtalia.model_datasource.payment.PaymentStatusModel
import delivery.DeliveryEstimation
import delivery.DeliveryTimes
import order.Order
import order.OrderStatus2
import orderreturn.OrderReturn
import schedule2.ScheduleSlot

/**
 * Builds the whole order with no validation or defaults: every field comes straight from the model
 * or from a nested mapping, so a null in the model stays null in the Order. Nullable lists such as
 * items, coupons and returns are mapped behind a safe call, so null stays null and an empty list
 * becomes an empty list. For example, a model with two items yields two DeliveryItem values in the
 * same order. The product and pick info inside each item follow the same present-or-null rule.
 */
fun toOrder(model: OrderModel): Order {
    return Order(
        id = model.id,
        version = model.version,
        courier = model.courier?.let {
            // The courier is rebuilt from the same five contact fields only when the model has
            // one; otherwise the order has no courier.
            Courier(
                id = it.id,
                firstname = it.firstname,
                lastname = it.lastname,
                phone = it.phone,
                email = it.email,
            )
        },
        customer = model.customer?.let {
            // Customer contact data is copied field for field, in the same shape as the courier,
            // and is null when the model has no customer.
            Customer(
                id = it.id,
                firstname = it.firstname,
                lastname = it.lastname,
                phone = it.phone,
                email = it.email,
            )
        },
        address = model.address?.toDomain(),
        pendingRefund = model.pendingRefund,
        refunded = model.refunded,
        total = model.total,
        discount = model.discount,
        delivery = model.delivery,
        printed = model.printed,
        items = model.items?.map { item ->
            DeliveryItem(
                id = item.id,
                name = item.name,
                quantity = item.quantity,
                price = item.price,
                returned = item.returned,
                onReceipt = item.onReceipt,
                product = item.product?.let { product ->
                    DeliveryItemProduct(
                        ean = product.ean,
                        headline = product.headline,
                        title = product.title,
                        subTitle = product.subTitle,
                        weight = product.weight,
                        imagePath = product.imagePath,
                        verifyAge = product.verifyAge,
                    )
                },
                pickInfo = item.pickInfo?.let {
                    // Pick info carries the item's shelf, level, level colour and path; an item
                    // without pick info keeps null here, whether or not it has a product.
                    PickInfo(
                        shelf = it.shelf,
                        level = it.level,
                        levelColor = it.levelColor,
                        path = it.path,
                    )
                },
                quantityAvailable = item.quantityAvailable,
            )
        },
        synetor = model.synetor?.let {
            // Synetor conversion is delegated to SyneTorMapper and runs only when the model
            // has a synetor.
            it.modelToEntity()
        },
        status = when (model.status) {
            // This when is used as a value and has no else branch, so it compiles only because
            // every OrderStatusModel case is listed; a constant added to that type stops
            // compilation until it gets a mapping here. Each status maps to the domain constant
            // with the same name, so CourierPicking becomes OrderStatus2.CourierPicking.
            OrderStatusModel.New -> OrderStatus2.New
            OrderStatusModel.CourierAccepted -> OrderStatus2.CourierAccepted
            OrderStatusModel.CourierRejected -> OrderStatus2.CourierRejected
            OrderStatusModel.CourierPicking -> OrderStatus2.CourierPicking
            OrderStatusModel.PickingCompleted -> OrderStatus2.PickingCompleted
            OrderStatusModel.CourierTracking -> OrderStatus2.CourierTracking
            OrderStatusModel.CourierAtLocation -> OrderStatus2.CourierAtLocation
            OrderStatusModel.CourierCompleted -> OrderStatus2.CourierCompleted
            OrderStatusModel.Completed -> OrderStatus2.Completed
            OrderStatusModel.PaymentRejected -> OrderStatus2.PaymentRejected
            OrderStatusModel.PendingPayment -> OrderStatus2.PendingPayment
            OrderStatusModel.PaymentComplete -> OrderStatus2.PaymentComplete
            OrderStatusModel.Canceled -> OrderStatus2.Canceled
        },
        paymentStatus = toPaymentStatus(model.paymentStatus),
        tipPaymentStatus = model.tipPaymentStatus?.let { toPaymentStatus(it) },
        tipAmount = model.tipAmount,
        feedback = model.feedback?.let {
            // Feedback takes its orderId from the feedback model itself, not from model.id, so the
            // two values are copied independently.
            Feedback(
                info = it.info,
                courierRate = it.courierRate,
                productRate = it.productRate,
                productTimeRate = it.productTimeRate,
                orderId = it.orderId,
            )
        },
        deliveryDistance = model.deliveryDistance,
        customerTotalOrderCount = model.customerTotalOrderCount,
        customerTotalSpent = model.customerTotalSpent,
        customerLastOrderDate = model.customerLastOrderDate,
        date = model.date,
        acceptDate = model.acceptDate,
        atLocationDate = model.atLocationDate,
        deliveryDate = model.deliveryDate,
        pickingDate = model.pickingDate,
        pickingCompletedDate = model.pickingCompletedDate,
        paymentCompletedDate = model.paymentCompletedDate,
        courierNotifiedDate = model.courierNotifiedDate,
        courierReturnDate = model.courierReturnDate,
        estimatedDeliveryTime = model.estimatedDeliveryTime,
        deliveryTime = model.deliveryTime,
        courierTimerStartDate = model.courierTimerStartDate,
        scheduled = model.scheduled,
        canWait = model.canWait,
        verifyAge = model.verifyAge,
        ageVerification = model.ageVerification,
        scheduleSlot = model.scheduleSlot?.let {
            // The schedule slot keeps its date, status, size, free count and configuration id
            // exactly as stored; the scheduled flag is copied separately and does not depend on
            // whether a slot exists.
            ScheduleSlot(
                id = it.id,
                date = it.date,
                status = it.status,
                size = it.size,
                free = it.free,
                configurationId = it.configurationId,
            )
        },
        courierDetail = model.courierDetail?.let {
            // The courier detail copies its lock, location and current order or stack ids
            // unchanged.
            CourierDetail(
                userId = it.userId,
                synetorId = it.synetorId,
                courierSplitEnabled = it.courierSplitEnabled,
                orderStackingEnabled = it.orderStackingEnabled,
                status = it.status,
                roles = it.roles,
                lockUserId = it.lockUserId,
                lockedUntil = it.lockedUntil,
                longitude = it.longitude,
                latitude = it.latitude,
                currentOrderId = it.currentOrderId,
                currentStackId = it.currentStackId,
                user = it.user?.let {
                    // Inside this nested let, it refers to the user model and shadows the courier
                    // detail's it from the outer lambda, so every field here comes from the user.
                    User(
                        firstName = it.firstName,
                        lastName = it.lastName,
                        phone = it.phone,
                        dateOfBirth = it.dateOfBirth,
                        email = it.email,
                        newsletter = it.newsletter,
                        sendInfo = it.sendInfo,
                        smsCode = it.smsCode,
                    )
                },
            )
        },
        silentDelivery = model.silentDelivery,
        comment = model.comment,
        coupons = model.coupons?.map { it.toCouponViewData() },
        deliveryEstimations = model.deliveryEstimations?.map {
            // The arguments are positional, so their order must match the DeliveryEstimation
            // constructor: performed date, estimation, then now. If that constructor's parameters
            // were reordered and their types match, values would be swapped without any compile
            // error.
            DeliveryEstimation(it.estimationPerformedDate, it.estimation, it.now)
        },
        returns = model.returns?.map { returnModel ->
            OrderReturn(
                id = returnModel.id,
                orderId = returnModel.orderId,
                amount = returnModel.amount,
                description = returnModel.description,
                internalDescription = returnModel.internalDescription,
                orderItemIds = returnModel.orderItemIds,
                fullRefund = returnModel.fullRefund,
                verifyAge = returnModel.verifyAge,
                creationDate = returnModel.creationDate,
                processed = returnModel.processed,
                processedDate = returnModel.processedDate,
                confirmed = returnModel.confirmed,
                confirmedDate = returnModel.confirmedDate,
                canceled = returnModel.canceled,
            )
        },
        synetorPickingZone = model.synetorPickingZone?.let {
            // The picking zone is copied only when present, with its own orderId and synetorId
            // from the model.
            SynetorPickingZone(
                id = it.id,
                sortOrder = it.sortOrder,
                name = it.name,
                color = it.color,
                synetorId = it.synetorId,
                status = it.status,
                orderId = it.orderId,
            )
        },
        deliveryTimes = model.deliveryTimes?.let {
            // The delivery times are copied as a block of eleven duration fields when present;
            // none of them is recomputed here from the date fields of the order.
            DeliveryTimes(
                communicatedDelayToRidingTime = it.communicatedDelayToRidingTime,
                actualDelayToRidingTime = it.actualDelayToRidingTime,
                orderAcceptTime = it.orderAcceptTime,
                pickingTime = it.pickingTime,
                atPickerStationTime = it.atPickerStationTime,
                ridingTime = it.ridingTime,
                atLocationTime = it.atLocationTime,
                returnTime = it.returnTime,
                deliveryTime = it.deliveryTime,
                totalToCustomerTime = it.totalToCustomerTime,
                courierCycleTime = it.courierCycleTime,
            )
        },
        picker = model.picker,
        synetorId = model.synetorId,
        synetorName = model.synetorName,
        cancelReason = model.cancelReason,
        stackId = model.stackId,
        isVip = model.isVip,
        isLongDistance = model.isLongDistance,
        color = model.color,
        zoneNumber = model.zoneNumber,
        productsTotal = model.productsTotal,
        standardDeliveryCost = model.standardDeliveryCost,
        paperBagFee = model.paperBagFee,
        thresholdDiscountType = model.thresholdDiscountType,
        thresholdDiscountValue = model.thresholdDiscountValue,
        additionalFees = model.additionalFees.map {
            // additionalFees is mapped without a safe call, so the Order always receives a list,
            // with one AdditionalFee per model fee in the same order, each carrying its message
            // name, translation and value.
            AdditionalFee(
                messageName = it.messageName,
                translation = it.translation,
                feeValue = it.feeValue
            )
        },
        estimatedDeliveryTimeMinutes = model.estimatedDeliveryTimeMinutes
    )
}

/**
 * Maps each of the eleven data-source payment statuses to the domain constant with the same name.
 * It is a when expression with no else branch, so it stops compiling if PaymentStatusModel gains a
 * constant that is not handled. toOrder calls it directly for paymentStatus, and for
 * tipPaymentStatus only when that value is present.
 */
fun toPaymentStatus(model: PaymentStatusModel) =
    when (model) {
        PaymentStatusModel.New -> PaymentStatus.New
        PaymentStatusModel.Error -> PaymentStatus.Error
        PaymentStatusModel.Completed -> PaymentStatus.Completed
        PaymentStatusModel.Pending -> PaymentStatus.Pending
        PaymentStatusModel.Canceled -> PaymentStatus.Canceled
        PaymentStatusModel.Rejected -> PaymentStatus.Rejected
        PaymentStatusModel.WaitingForConfirmation -> PaymentStatus.WaitingForConfirmation
        PaymentStatusModel.Expired -> PaymentStatus.Expired
        PaymentStatusModel.FullRefund -> PaymentStatus.FullRefund
        PaymentStatusModel.Refund -> PaymentStatus.Refund
        PaymentStatusModel.Unknown -> PaymentStatus.Unknown
    }

/**
 * Reverses toPaymentStatus pair by pair, so converting a status to the domain type and back
 * returns the original; for example, Refund goes to PaymentStatus.Refund and back to
 * PaymentStatusModel.Refund. Like its counterpart, it lists every constant with no else branch, so
 * the two functions must be updated together whenever either enum changes.
 */
fun toPaymentStatusModel(paymentStatus: PaymentStatus) =
  when (paymentStatus) {
      PaymentStatus.New -> PaymentStatusModel.New
      PaymentStatus.Error -> PaymentStatusModel.Error
      PaymentStatus.Completed -> PaymentStatusModel.Completed
      PaymentStatus.Pending -> PaymentStatusModel.Pending
      PaymentStatus.Canceled -> PaymentStatusModel.Canceled
      PaymentStatus.Rejected -> PaymentStatusModel.Rejected
      PaymentStatus.WaitingForConfirmation -> PaymentStatusModel.WaitingForConfirmation
      PaymentStatus.Expired -> PaymentStatusModel.Expired
      PaymentStatus.FullRefund -> PaymentStatusModel.FullRefund
      PaymentStatus.Refund -> PaymentStatusModel.Refund
      PaymentStatus.Unknown -> PaymentStatusModel.Unknown
  }
