package app.payment4

/** Payment status of an order or its tip, as the backend names it (read with valueOf). */
enum class PaymentStatus {
    New,
    Error,
    Completed,
    Pending,
    Canceled,
    Rejected,
    WaitingForConfirmation,
    Expired,
    FullRefund,
    Refund,
    Unknown,
}
