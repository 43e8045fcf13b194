// Stand-in for the PayU SDK's card scanner (payment_library_card_scanner): no camera, no scanning;
// the stand-in chooser only keeps the instance the app hands it.
package com.payu.android.front.sdk.payment_library_card_scanner.scanner.pay.card

class PayCardScanner
