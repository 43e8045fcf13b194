/*
 * Wraps the order-related HTTP endpoints in suspend functions. Each public function gets a client
 * from the AuthorizeClient, sends one request and turns the decoded response DTO into a domain or
 * model object. Every public function has the same shape: the request runs in a try block, and any
 * exception other than cancellation goes to the NonFatalLogger and is replaced by an empty or
 * failed response DTO. The function then either throws or returns a default value. The functions
 * share no mutable state and need no call order. When a response lacks a required field,
 * ConversionException is thrown naming the DTO class, the target class and the field.
 */
package app.api

import com.valtalia.domain.base.ErrorDto
import com.valtalia.domain.base.NoValueDto
import com.valtalia.model_datasource.addresses.AddressDto
import com.valtalia.model_datasource.addresses.AddressModel
import com.valtalia.model_datasource.courier.CourierDetailModel
import com.valtalia.model_datasource.courier.CourierModel
import com.valtalia.model_datasource.customer.CustomerModel
import com.valtalia.model_datasource.syneTor.SynetorPickingZoneModel
import com.valtalia.model_datasource.feedback.FeedbackDto
import com.valtalia.model_datasource.feedback.FeedbackModel
import com.valtalia.model_datasource.order.OrderDto
import com.valtalia.model_datasource.order.OrderModel
import com.valtalia.model_datasource.order.OrderPaymentErrorsDto
import com.valtalia.model_datasource.order.OrderRequestDto
import com.valtalia.model_datasource.order.OrderStatusModel
import com.valtalia.model_datasource.order.createOrder.CreateOrderRequestDto
import com.valtalia.model_datasource.order.createOrder.CreateOrderResponseDto
import com.valtalia.model_datasource.order.createOrder.CreateOrderResponseWrapperDto
import com.valtalia.model_datasource.order.delivery.DeliveryEstimationModel
import com.valtalia.model_datasource.order.delivery.DeliveryTimesModel
import com.valtalia.model_datasource.order.item.DeliveryItemModel
import com.valtalia.model_datasource.order.item.DeliveryItemProductModel
import com.valtalia.model_datasource.order.returns.OrderReturnModel
import com.valtalia.model_datasource.orders.OrdersRequestDto
import com.valtalia.model_datasource.payment.PaymentStatusModel
import com.valtalia.model_datasource.product.PickInfoModel
import com.valtalia.model_datasource.scheduleSlot.ScheduleSlotModel
import com.valtalia.model_datasource.scheduleSlot.ScheduleSlotRequestDto
import com.valtalia.user_datasource.models.invoice.CompanyInvoiceDto
import com.valtalia.user_datasource.models.invoice.CompanyInvoiceRequestDto
import com.valtalia.user_datasource.models.invoice.InvoiceModel

import app.address.mapper.toModel
import app.basket.mapping.toAdditionalFeeModel
import app.coupon2.toCouponModel
import app.coupon2.toCouponViewData
import app.synetor.SynetorPickingZone
import app.exceptions.ConversionException
import app.exceptions.ErrorSetException
import app.feedback.model.Feedback
import app.actions.User
import app.mapping.synetor.dtoToModel
import app.mapping.synetor.modelToEntity
import app.orders2.OrdersDto
import app.orders2.OrdersModel
import app.order.OrderCreationException
import app.order.OrderDetailsException
import app.order.PromoViewModel
import app.payment4.PaymentStatus
import app.processing2.PickInfo
import app.basket5.AdditionalFee
import app.user.UserModel
import app.purchase.DeliveryItem
import app.purchase.DeliveryItemProduct

import auth.AuthorizeClient
import app.order5.CreateOrderModel
import app.courier2.Courier
import app.courier2.CourierDetail
import app.customer.Customer
import delivery.DeliveryEstimation
import delivery.DeliveryTimes
import delivery.address.Address2
import invoice.BuyerAddressModel
import invoice.extractGroup
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import logging.NonFatalLogger
import order.Order
import order.OrderStatus2
import orderreturn.OrderReturn
import schedule.toSlot
import schedule.toSlotTime
import schedule2.ScheduleSlot
import util.date.toDate
import util.date.toDateTime
import kotlin.coroutines.cancellation.CancellationException

/**
 * Keeps only the two injected dependencies. Each request calls client() inside its own try block
 * instead of keeping a client in a field, so a failure while getting the client is caught and
 * logged like any other failed request.
 */
class OrderApi(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger
) {

    /**
     * Posts a cancel request and returns normally only when the decoded NoValueDto reports
     * success. Both flags go in the query string, so the request declares a JSON content type but
     * sends no body. Every failure reaches the caller as ErrorSetException.
     */
    suspend fun cancelOrder2(orderId: Long, recoverBasket: Boolean, reattachCoupons: Boolean) {
        // result holds either the decoded response or a failed placeholder, so network errors and
        // server-reported errors both go through the single success check below.
        val result = try {
            val client = authorizeClient.client()
            client.post("/api/orders/$orderId/cancel") {
                contentType(ContentType.Application.Json)
                // The flags become query parameters. For example, orderId 42 with true and false
                // sends POST /api/orders/42/cancel?recoverBasket=true&reattachCoupons=false.
                parameter("recoverBasket", recoverBasket)
                parameter("reattachCoupons", reattachCoupons)
            }.body<NoValueDto>()
        } catch (e: Exception) {
            // Cancellation has to propagate so the calling coroutine actually stops. Without this
            // check, a cancelled call would be logged as an error and turned into an ordinary
            // failure result.
            if (e is CancellationException) throw e
            // The caught exception is wrapped only to give the logger a readable message naming
            // the method. The original exception is not rethrown.
            nonFatalLogger.log(Exception("OrderApi | cancelOrder() with Exception: $e"))
            // A placeholder with success set to false sends transport failures into the
            // ErrorSetException branch below, so callers see one exception type for every kind of
            // failure.
            NoValueDto(success = false)
        }
        // The Unit branch has no effect; only the throwing branch matters to callers.
        if (result.success) Unit else throw ErrorSetException(result.errors)

    }

    /**
     * Creates an order through the extended endpoint. There are two separate failure paths. An
     * unsuccessful response throws ErrorSetException with the structured error list. A successful
     * response with no value throws OrderCreationException, whose message is built from the error
     * texts.
     */
    suspend fun createOrderExtended2(
        createOrderRequestDto: CreateOrderRequestDto
    ): CreateOrderModel {
        val result = try {
            val client = authorizeClient.client()
            client.post("/api/orders/extendedcreate") {
                // This flag is always true, and callers have no way to leave it out.
                parameter("getDeliveryTime", true)
                contentType(ContentType.Application.Json)
                // The request DTO is sent as the JSON body, which relies on content negotiation
                // being installed on the client returned by authorizeClient.
                setBody(createOrderRequestDto)
            }.body<CreateOrderResponseWrapperDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(Exception("OrderApi | createOrderExtended() with Exception: $e"))
            // The placeholder's value is null, so a failed call can never reach toModel(). It
            // always ends at one of the two throws below.
            CreateOrderResponseWrapperDto(null)
        }

        // This check comes before the value check so that server-reported errors reach the caller
        // in their structured form instead of being flattened into a string.
        if (!result.success) throw ErrorSetException(result.errors)

        val responseValue = result.value
        // Code here runs only when success was true, so the else branch fires only for a
        // successful response that has no value. joinToString separates messages with a comma and
        // a space: messages "A" and "B" give "A, B". A null message becomes the text null, and an
        // empty list gives an empty message.
        return if (result.success && responseValue != null) responseValue.toModel()
        else throw OrderCreationException(result.errors.joinToString { it.message.toString() })
    }

    /**
     * orderId is the only field this mapping requires. If it is null, ConversionException is
     * thrown naming orderId. The wait time, canDeliver and paymentId are copied unchanged.
     */
    private fun CreateOrderResponseDto.toModel() = CreateOrderModel(
        estimatedWaitTimeInMinutes = estimatedWaitTimeInMinutes,
        orderId = orderId ?: throw ConversionException(
            CreateOrderResponseDto::class.java,
            CreateOrderModel::class.java,
            "orderId"
        ),
        canDeliver = canDeliver,
        paymentId = paymentId
    )

    /**
     * Returns the schedule slots for a synetor. This never throws for a failed request.
     * Failures, unsuccessful responses and a null value all yield an empty list, so callers cannot
     * tell "no slots" from "could not load".
     */
    suspend fun getAvailableSlots2(synetorId: Long): List<ScheduleSlot> {
        // After this block, result always holds a ScheduleSlotRequestDto. On failure, the catch
        // supplies one whose value is null.
        val result = try {
            val client = authorizeClient.client()
            client.get("/api/scheduleslots/$synetorId") {
                contentType(ContentType.Application.Json)
            }.body<ScheduleSlotRequestDto>()
        } catch (e: Exception) {
            // The same rule as in every method here: rethrowing cancellation keeps the caller's
            // coroutine cancellable instead of turning it into an empty result.
            if (e is CancellationException) throw e
            nonFatalLogger.log(Exception("OrderApi | getAvailableSlots() with Exception: $e"))
            ScheduleSlotRequestDto(null)
        }

        // Each slot DTO is converted with toSlot(). The success flag is never checked, so a
        // response marked unsuccessful that still carries a value returns those slots.
        return result.value?.map { it.toSlot() } ?: emptyList()
    }

    /**
     * Looks up company invoice data by the given number and splits the one-line address into its
     * parts. An unsuccessful response throws ErrorSetException. A successful response with no
     * value throws ConversionException with a null field name, because the whole value is missing
     * rather than one field.
     */
    suspend fun getCompanyDataByNipNumber2(nipNumber: String): InvoiceModel {
        val result = try {
            val client = authorizeClient.client()
            // The number is placed in the path exactly as passed in. No trimming or format check
            // happens here.
            client.get("/api/invoices/buyers/$nipNumber") {
                contentType(ContentType.Application.Json)
            }.body<CompanyInvoiceRequestDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(Exception("OrderApi | getCompanyDataByNipNumber() with Exception: $e"))
            CompanyInvoiceRequestDto(null)
        }

        // This must come before reading value, because the placeholder from a failed call would
        // otherwise fail as a ConversionException and lose the error list.
        if (!result.success) throw ErrorSetException(result.errors)

        val data = result.value
            ?: throw ConversionException(CompanyInvoiceDto::class.java, InvoiceModel::class.java, null)

        // The address arrives as one comma-separated string, and each part is trimmed. For
        // example, "Street 5, 12-345 Town, Unit 2" becomes ["Street 5", "12-345 Town", "Unit 2"].
        // The indexing below needs at least three parts. With fewer, the array access throws
        // ArrayIndexOutOfBoundsException, which nothing here catches.
        val addressParts = data.addressString.split(",").map { it.trim() }.toTypedArray()
        // The first part is used as the street with no further parsing, so any house number stays
        // in this string.
        val street = addressParts[0]
        // The second part holds the postal code followed by the city
        val postalCodeAndCity = addressParts[1]
        // Any parts after the third are dropped. The third part is passed to BuyerAddressModel in
        // its second argument position.
        val thirdPart = addressParts[2]
        // The pattern matches two digits, a hyphen and three digits, so "12-345 Town" yields
        // "12-345". If no match is returned, the postal code becomes an empty string rather than
        // null.
        val postalCode = postalCodeAndCity.extractGroup("(\\d{2}-\\d{3})") ?: ""
        // The lookbehind requires a postal code followed by exactly one whitespace character, then
        // captures the rest, so "12-345 Town" yields "Town". A part with no code, such as just
        // "Town", gives an empty city rather than the raw text.
        val city = postalCodeAndCity.extractGroup("(?<=\\d{2}-\\d{3}\\s)(.+)") ?: ""

        // Arguments are positional, so this call must follow InvoiceModel's parameter order.
        // Likewise, the address arguments must follow BuyerAddressModel's order.
        return InvoiceModel(
            data.taxId,
            data.name,
            data.regonId,
            data.krsId,
            BuyerAddressModel(street, thirdPart, city, postalCode)
        )
    }

    /**
     * Fetches one order and maps the whole OrderDto into the domain Order. A missing value or an
     * unsuccessful response throws OrderDetailsException. Nine fields are required and throw
     * ConversionException when null: id, version, pendingRefund, refunded, total, discount,
     * delivery, status and paymentStatus. The address id is required as well, but only when an
     * address is present.
     */
    suspend fun getOrderDetails2(orderId: Long): Order {
        val result = try {
            val client = authorizeClient.client()
            client.get("/api/orders/$orderId") {
                contentType(ContentType.Application.Json)
            }.body<OrderRequestDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(Exception("OrderApi | getOrderDetails() with Exception: $e"))
            // The placeholder always ends at the combined check below, because its value is null.
            OrderRequestDto(null)
        }

        val responseValue = result.value

        // Success and value are checked together, so a server error and a failed call both land
        // here. When the error list is empty, firstOrNull gives OrderDetailsException a null
        // message.
        if (!result.success || responseValue == null) throw OrderDetailsException(result.errors.firstOrNull()?.message)

        // Named arguments tie this long mapping to Order's parameters by name. Any exception
        // thrown in a nested mapping aborts the whole order, so no partly built Order is returned.
        // The status and paymentStatus strings go through Enum.valueOf. A name the enum does not
        // have throws IllegalArgumentException there, not ConversionException.
        return Order(
            id = responseValue.id
                ?: throw ConversionException(OrderDto::class.java, Order::class.java, "id"),
            version = responseValue.version
                ?: throw ConversionException(
                    OrderDto::class.java,
                    Order::class.java,
                    "version"
                ),
            courier = responseValue.courier?.let {
                // Copied positionally from the courier DTO. A null courier leaves the field null
                // instead of failing.
                Courier(it.id, it.firstname, it.lastname, it.phone, it.email)
            },
            customer = responseValue.customer?.let {
                // The same positional copy as for the courier. A missing customer is allowed.
                Customer(it.id, it.firstname, it.lastname, it.phone, it.email)
            },
            address = responseValue.address?.let {
                // The list endpoint converts addresses with toModel(), but here the address is
                // built inline as Address2 with a mandatory id. An address that has no id throws
                // ConversionException naming AddressDto and AddressModel.
                Address2(
                    it.id ?: throw ConversionException(AddressDto::class.java, AddressModel::class.java, "id"),
                    it.street,
                    it.streetNo,
                    it.city,
                    it.doorNo,
                    it.floor,
                    it.latitude,
                    it.longitude,
                    it.postalCode,
                    it.porch,
                    it.comments,
                    it.courierComment,
                    it.isCurrent,
                    it.label,
                    it.isCurrentNotVirtual,
                    it.isVirtual,
                    it.synetorId
                )
            },
            pendingRefund = responseValue.pendingRefund ?: throw ConversionException(
                OrderDto::class.java,
                Order::class.java,
                "pendingRefund"
            ),
            refunded = responseValue.refunded ?: throw ConversionException(
                OrderDto::class.java,
                Order::class.java,
                "refunded"
            ),
            total = responseValue.total ?: throw ConversionException(
                OrderDto::class.java,
                Order::class.java,
                "total"
            ),
            discount = responseValue.discount ?: throw ConversionException(
                OrderDto::class.java,
                Order::class.java,
                "discount"
            ),
            delivery = responseValue.delivery ?: throw ConversionException(
                OrderDto::class.java,
                Order::class.java,
                "delivery"
            ),
            printed = responseValue.printed,
            items = responseValue.items?.map {
                // Each item is copied field by field, along with its optional product and pick
                // info. A null items list stays null; it is not replaced by an empty list.
                DeliveryItem(
                    id = it.id,
                    name = it.name,
                    quantity = it.quantity,
                    price = it.price,
                    returned = it.returned,
                    onReceipt = it.onReceipt,
                    product = it.product?.let { product ->
                        DeliveryItemProduct(
                            product.ean,
                            product.headline,
                            product.title,
                            product.subTitle,
                            product.weight,
                            product.imagePath,
                            product.verifyAge
                        )
                    },
                    pickInfo = it.pickInfo?.let { pickInfo ->
                        PickInfo(pickInfo.shelf, pickInfo.level, pickInfo.levelColor, pickInfo.path)
                    },
                    quantityAvailable = it.quantityAvailable
                )
            },
            synetor = responseValue.synetor?.dtoToModel()?.modelToEntity(),
            status = responseValue.status?.let { OrderStatus2.valueOf(it) } ?: throw ConversionException(
                OrderDto::class.java,
                Order::class.java,
                "status"
            ),
            paymentStatus = responseValue.paymentStatus?.let { PaymentStatus.valueOf(it) }
                ?: throw ConversionException(
                    OrderDto::class.java,
                    Order::class.java,
                    "paymentStatus"
                ),
            tipPaymentStatus = responseValue.tipPaymentStatus?.let { PaymentStatus.valueOf(it) },
            tipAmount = responseValue.tipAmount,
            feedback = responseValue.feedback?.let {
                // Copied positionally. The orderId inside the feedback comes from the nested DTO,
                // not from this method's orderId argument.
                Feedback(it.info, it.courierRate, it.productRate, it.productTimeRate, it.orderId)
            },
            deliveryDistance = responseValue.deliveryDistance,
            customerTotalOrderCount = responseValue.customerTotalOrderCount,
            customerTotalSpent = responseValue.customerTotalSpent,
            customerLastOrderDate = responseValue.customerLastOrderDate?.toDateTime(),
            date = responseValue.date?.toDateTime(),
            acceptDate = responseValue.acceptDate?.toDateTime(),
            atLocationDate = responseValue.atLocationDate?.toDateTime(),
            deliveryDate = responseValue.deliveryDate?.toDateTime(),
            pickingDate = responseValue.pickingDate?.toDateTime(),
            pickingCompletedDate = responseValue.pickingCompletedDate?.toDateTime(),
            paymentCompletedDate = responseValue.paymentCompletedDate?.toDateTime(),
            courierNotifiedDate = responseValue.courierNotifiedDate?.toDateTime(),
            courierReturnDate = responseValue.courierReturnDate?.toDateTime(),
            estimatedDeliveryTime = responseValue.estimatedDeliveryTime,
            deliveryTime = responseValue.deliveryTime,
            courierTimerStartDate = responseValue.courierTimerStartDate?.toDateTime(),
            scheduled = responseValue.scheduled,
            canWait = responseValue.canWait,
            verifyAge = responseValue.verifyAge,
            ageVerification = responseValue.ageVerification,
            scheduleSlot = responseValue.scheduleSlot?.toSlot(),
            courierDetail = responseValue.courierDetail?.let { detail ->
                CourierDetail(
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
                    detail.user?.let { user ->
                        User(
                            user.firstName,
                            user.lastName,
                            user.phone,
                            user.dateOfBirth,
                            user.email,
                            user.newsletter,
                            user.sendInfo,
                            user.smsCode
                        )
                    }
                )
            },
            comment = responseValue.comment,
            silentDelivery = responseValue.silentDelivery,
            coupons = responseValue.coupons?.map { it.toCouponModel().toCouponViewData() },
            deliveryEstimations = responseValue.deliveryEstimations?.map {
                // Each of the three date strings is parsed with toDate() only when present, and a
                // missing one stays null. The order's own dates above use toDateTime() instead.
                DeliveryEstimation(
                    estimationPerformedDate = it.estimationPerformedDate?.toDate(),
                    estimation = it.estimation?.toDate(),
                    now = it.now?.toDate()
                )
            },
            returns = responseValue.returns?.map {
                // Return records are copied one to one. Their creation, processed and confirmed
                // dates pass through unconverted, unlike the order's own dates.
                OrderReturn(
                    id = it.id,
                    orderId = it.orderId,
                    amount = it.amount,
                    description = it.description,
                    internalDescription = it.internalDescription,
                    orderItemIds = it.orderItemIds,
                    fullRefund = it.fullRefund,
                    verifyAge = it.verifyAge,
                    creationDate = it.creationDate,
                    processed = it.processed,
                    processedDate = it.processedDate,
                    confirmed = it.confirmed,
                    confirmedDate = it.confirmedDate,
                    canceled = it.canceled
                )
            },
            synetorPickingZone = responseValue.synetorPickingZone?.let {
                // The picking zone's seven values are copied positionally, so their order must
                // match SynetorPickingZone's constructor.
                SynetorPickingZone(it.id, it.sortOrder, it.name, it.color, it.synetorId, it.status, it.orderId)
            },
            deliveryTimes = responseValue.deliveryTimes?.let {
                // The eleven timing values are copied positionally, so their order must match
                // DeliveryTimes' constructor. A swapped pair would compile but mislabel the
                // durations.
                DeliveryTimes(
                    it.communicatedDelayToRidingTime,
                    it.actualDelayToRidingTime,
                    it.orderAcceptTime,
                    it.pickingTime,
                    it.atPickerStationTime,
                    it.ridingTime,
                    it.atLocationTime,
                    it.returnTime,
                    it.deliveryTime,
                    it.totalToCustomerTime,
                    it.courierCycleTime
                )
            },
            picker = responseValue.picker,
            synetorId = responseValue.synetorId,
            synetorName = responseValue.synetorName,
            cancelReason = responseValue.cancelReason,
            stackId = responseValue.stackId,
            isVip = responseValue.isVip,
            isLongDistance = responseValue.isLongDistance,
            color = responseValue.color,
            zoneNumber = responseValue.zoneNumber,
            productsTotal = responseValue.productsTotal,
            standardDeliveryCost = responseValue.standardDeliveryCost,
            paperBagFee = responseValue.paperBagFee,
            thresholdDiscountType = responseValue.thresholdDiscountType,
            thresholdDiscountValue = responseValue.thresholdDiscountValue,
            additionalFees = responseValue.additionalFees?.mapNotNull {
                // The properties are copied into locals so the null check below can smart-cast
                // them to non-null. Reading the properties a second time would not allow that.
                val messageName = it.messageName
                val translation = it.translation
                val feeValue = it.feeValue
                // A fee needs both messageName and feeValue, while translation may be null. For
                // example, from three fees where one lacks feeValue, mapNotNull keeps two. A null
                // fee list becomes an empty list, not null.
                if (messageName != null && feeValue != null) {
                    AdditionalFee(
                        messageName = messageName,
                        translation = translation,
                        feeValue = feeValue
                    )
                } else null
            } ?: emptyList(),
            estimatedDeliveryTimeMinutes = responseValue.estimatedDeliveryTimeMinutes
        )
    }

    /**
     * Fetches the payment transaction errors for an order and returns the first one. It never
     * throws for a failed request. A failure, an unsuccessful response, a null value or an empty
     * list all return an ErrorDto whose five fields are null. Any errors after the first are
     * ignored.
     */
    suspend fun getOrderPaymentError2(orderId: Long): ErrorDto {
        val result = try {
            val client = authorizeClient.client()
            // The order id is the only variable part of the path, and no query parameters are
            // sent.
            client.get("/api/payu/orders/$orderId/transactions/errors") {
                contentType(ContentType.Application.Json)
            }.body<OrderPaymentErrorsDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(Exception("OrderApi | getOrderPaymentError() with Exception: $e"))
            // The null-value placeholder flows into the same path as an empty error list below.
            OrderPaymentErrorsDto(null)
        }

        // Only the first error is kept. firstOrNull on an empty list and the safe call on a null
        // value both give null here.
        val errorDto = result.value?.firstOrNull()

        // A new ErrorDto is always built, field by field. When there is no error, callers get an
        // object full of nulls rather than a null reference, so the result itself can never be
        // null.
        return ErrorDto(
            code = errorDto?.code,
            message = errorDto?.message,
            messageCode = errorDto?.messageCode,
            errorCode = errorDto?.errorCode,
            translateKey = errorDto?.translateKey
        )
    }

    /**
     * Loads one page of orders, with optional filters, and maps each OrderDto into OrderModel. A
     * failed or unsuccessful response throws PromoViewModel with the first error message, or with
     * "no message". A missing page, pageSize, totalCount or orders throws ConversionException. So
     * does a missing required field on any single order, and the whole page is lost.
     */
    suspend fun getOrders2(
        page: Int,
        pageSize: Int,
        scheduled: Boolean?,
        active: Boolean?
    ): OrdersModel {
        val result = try {
            val client = authorizeClient.client()
            // Page and page size are path segments. For example, page 2 with pageSize 20 requests
            // /api/orders/2/20.
            client.get("/api/orders/$page/$pageSize") {
                contentType(ContentType.Application.Json)
                // Each filter is added only when it is non-null, so null leaves the parameter out
                // rather than sending false. For example, scheduled = true with active = null
                // sends only ?scheduled=true.
                scheduled?.let { parameter("scheduled", it) }
                active?.let { parameter("active", it) }
            }.body<OrdersRequestDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(Exception("OrderApi | getOrders() with Exception: $e"))
            // The null-value placeholder always reaches the throw below.
            OrdersRequestDto(null)
        }

        val responseValue = result.value

        // Success and value are tested together, so failed calls and server errors share one
        // exception path.
        if (!result.success || responseValue == null) {
            // The fallback keeps the thrown message non-null when the error list is empty or its
            // first message is null.
            throw PromoViewModel(result.errors.firstOrNull()?.message ?: "no message")
        } else {

            // The page metadata and the orders list are all mandatory. An empty orders list gives
            // an empty page, but a null list throws.
            return OrdersModel(
                page = responseValue.page
                    ?: throw ConversionException(OrdersDto::class.java, OrdersModel::class.java, "page"),
                pageSize = responseValue.pageSize
                    ?: throw ConversionException(OrdersDto::class.java, OrdersModel::class.java, "pageSize"),
                totalCount = responseValue.totalCount
                    ?: throw ConversionException(OrdersDto::class.java, OrdersModel::class.java, "totalCount"),
                orders = (responseValue.orders
                    ?: throw ConversionException(OrdersDto::class.java, OrdersModel::class.java, "orders")).map {
                    // Builds OrderModel, which differs from getOrderDetails2's Order in several
                    // conversions. The address goes through toModel() instead of the inline
                    // Address2 construction. synetor stops at dtoToModel(). Coupons are mapped to
                    // models but not to view data. The schedule slot is assembled as
                    // ScheduleSlotModel using toSlotTime(). Fees use toAdditionalFeeModel(). The
                    // same nine fields are required here, and the ConversionException names
                    // OrderModel.
                    OrderModel(
                        id = it.id
                            ?: throw ConversionException(OrderDto::class.java, OrderModel::class.java, "id"),
                        version = it.version
                            ?: throw ConversionException(
                                OrderDto::class.java,
                                OrderModel::class.java,
                                "version"
                            ),
                        courier = it.courier?.let { courierDto ->
                            CourierModel(
                                courierDto.id,
                                courierDto.firstname,
                                courierDto.lastname,
                                courierDto.phone,
                                courierDto.email
                            )
                        },
                        customer = it.customer?.let { customerDto ->
                            CustomerModel(
                                customerDto.id,
                                customerDto.firstname,
                                customerDto.lastname,
                                customerDto.phone,
                                customerDto.email
                            )
                        },
                        address = it.address?.toModel(),
                        pendingRefund = it.pendingRefund
                            ?: throw ConversionException(
                                OrderDto::class.java,
                                OrderModel::class.java,
                                "pendingRefund"
                            ),
                        refunded = it.refunded
                            ?: throw ConversionException(
                                OrderDto::class.java,
                                OrderModel::class.java,
                                "refunded"
                            ),
                        total = it.total ?: throw ConversionException(
                            OrderDto::class.java,
                            OrderModel::class.java,
                            "total"
                        ),
                        discount = it.discount
                            ?: throw ConversionException(
                                OrderDto::class.java,
                                OrderModel::class.java,
                                "discount"
                            ),
                        delivery = it.delivery
                            ?: throw ConversionException(
                                OrderDto::class.java,
                                OrderModel::class.java,
                                "delivery"
                            ),
                        printed = it.printed,
                        items = it.items?.map { deliveryItemDto ->
                            DeliveryItemModel(
                                id = deliveryItemDto.id,
                                name = deliveryItemDto.name,
                                quantity = deliveryItemDto.quantity,
                                price = deliveryItemDto.price,
                                returned = deliveryItemDto.returned,
                                onReceipt = deliveryItemDto.onReceipt,
                                product = deliveryItemDto.product?.let { product ->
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
                                pickInfo = deliveryItemDto.pickInfo?.let { pickInfo ->
                                    PickInfoModel(pickInfo.shelf, pickInfo.level, pickInfo.levelColor, pickInfo.path)
                                },
                                quantityAvailable = deliveryItemDto.quantityAvailable
                            )
                        },
                        synetor = it.synetor?.dtoToModel(),
                        status = it.status?.let { OrderStatusModel.valueOf(it) }
                            ?: throw ConversionException(
                                OrderDto::class.java,
                                OrderModel::class.java,
                                "status"
                            ),
                        paymentStatus = it.paymentStatus?.let { PaymentStatusModel.valueOf(it) }
                            ?: throw ConversionException(
                                OrderDto::class.java,
                                OrderModel::class.java,
                                "paymentStatus"
                            ),
                        tipPaymentStatus = it.tipPaymentStatus?.let { PaymentStatusModel.valueOf(it) },
                        tipAmount = it.tipAmount,
                        feedback = it.feedback?.let { feedbackDto ->
                            FeedbackModel(
                                feedbackDto.info,
                                feedbackDto.courierRate,
                                feedbackDto.productRate,
                                feedbackDto.productTimeRate,
                                feedbackDto.orderId
                            )
                        },
                        deliveryDistance = it.deliveryDistance,
                        customerTotalOrderCount = it.customerTotalOrderCount,
                        customerTotalSpent = it.customerTotalSpent,
                        customerLastOrderDate = it.customerLastOrderDate?.toDateTime(),
                        date = it.date?.toDateTime(),
                        acceptDate = it.acceptDate?.toDateTime(),
                        atLocationDate = it.atLocationDate?.toDateTime(),
                        deliveryDate = it.deliveryDate?.toDateTime(),
                        pickingDate = it.pickingDate?.toDateTime(),
                        pickingCompletedDate = it.pickingCompletedDate?.toDateTime(),
                        paymentCompletedDate = it.paymentCompletedDate?.toDateTime(),
                        courierNotifiedDate = it.courierNotifiedDate?.toDateTime(),
                        courierReturnDate = it.courierReturnDate?.toDateTime(),
                        estimatedDeliveryTime = it.estimatedDeliveryTime,
                        deliveryTime = it.deliveryTime,
                        courierTimerStartDate = it.courierTimerStartDate?.toDateTime(),
                        scheduled = it.scheduled,
                        canWait = it.canWait,
                        verifyAge = it.verifyAge,
                        ageVerification = it.ageVerification,
                        scheduleSlot = it.scheduleSlot?.let { slot ->
                            ScheduleSlotModel(
                                slot.id,
                                slot.toSlotTime(),
                                slot.status,
                                slot.size,
                                slot.free,
                                slot.configurationId
                            )
                        },
                        courierDetail = it.courierDetail?.let { detail ->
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
                                detail.user?.let { user ->
                                    UserModel(
                                        user.firstName,
                                        user.lastName,
                                        user.phone,
                                        user.dateOfBirth,
                                        user.email,
                                        user.newsletter,
                                        user.sendInfo,
                                        user.smsCode
                                    )
                                }
                            )
                        },
                        silentDelivery = it.silentDelivery,
                        comment = it.comment,
                        coupons = it.coupons?.map { couponDto ->
                            couponDto.toCouponModel()
                        },
                        deliveryEstimations = it.deliveryEstimations?.map { deliveryEstimationDto ->
                            DeliveryEstimationModel(
                                deliveryEstimationDto.estimationPerformedDate?.toDate(),
                                deliveryEstimationDto.estimation?.toDate(),
                                deliveryEstimationDto.now?.toDate()
                            )
                        },
                        returns = it.returns?.map { returnDto ->
                            OrderReturnModel(
                                id = returnDto.id,
                                orderId = returnDto.orderId,
                                amount = returnDto.amount,
                                description = returnDto.description,
                                internalDescription = returnDto.internalDescription,
                                orderItemIds = returnDto.orderItemIds,
                                fullRefund = returnDto.fullRefund,
                                verifyAge = returnDto.verifyAge,
                                creationDate = returnDto.creationDate,
                                processed = returnDto.processed,
                                processedDate = returnDto.processedDate,
                                confirmed = returnDto.confirmed,
                                confirmedDate = returnDto.confirmedDate,
                                canceled = returnDto.canceled
                            )
                        },
                        synetorPickingZone = it.synetorPickingZone?.let { zone ->
                            SynetorPickingZoneModel(
                                zone.id,
                                zone.sortOrder,
                                zone.name,
                                zone.color,
                                zone.synetorId,
                                zone.status,
                                zone.orderId
                            )
                        },
                        deliveryTimes = it.deliveryTimes?.let { times ->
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
                        },
                        picker = it.picker,
                        synetorId = it.synetorId,
                        synetorName = it.synetorName,
                        cancelReason = it.cancelReason,
                        stackId = it.stackId,
                        isVip = it.isVip,
                        isLongDistance = it.isLongDistance,
                        color = it.color,
                        zoneNumber = it.zoneNumber,
                        productsTotal = it.productsTotal,
                        standardDeliveryCost = it.standardDeliveryCost,
                        paperBagFee = it.paperBagFee,
                        thresholdDiscountType = it.thresholdDiscountType,
                        thresholdDiscountValue = it.thresholdDiscountValue,
                        additionalFees = it.additionalFees?.mapNotNull { fee ->
                            fee.toAdditionalFeeModel()
                        } ?: emptyList(),
                        estimatedDeliveryTimeMinutes = it.estimatedDeliveryTimeMinutes
                    )
                }
            )
        }
    }

    /**
     * Posts feedback for an order and returns normally only on success. Every failure, including a
     * transport error replaced by a failed NoValueDto, throws ErrorSetException.
     */
    suspend fun sendFeedback2(orderId: Long, feedbackDto: FeedbackDto) {
        val result = try {
            val client = authorizeClient.client()
            // The order id goes in the path and the feedback goes in the JSON body. Nothing here
            // checks that the two refer to the same order.
            client.post("/api/feedbacks/$orderId") {
                contentType(ContentType.Application.Json)
                setBody(feedbackDto)
            }.body<NoValueDto>()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            nonFatalLogger.log(Exception("OrderApi | sendFeedback() with Exception: $e"))
            // Setting success to false makes the check below throw, so a transport error never
            // passes as sent feedback.
            NoValueDto(success = false)
        }

        // Nothing is returned on success. Callers learn the outcome only from whether this throws.
        if (!result.success) throw ErrorSetException(result.errors)
    }

}
