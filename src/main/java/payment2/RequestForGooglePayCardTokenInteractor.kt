package payment2

import app.repository.PaymentRepository

/**
 * Holds one PaymentRepository reference for asking Google Pay for a card token.
 */
class RequestForGooglePayCardTokenInteractor(
    val paymentRepository: PaymentRepository
)
