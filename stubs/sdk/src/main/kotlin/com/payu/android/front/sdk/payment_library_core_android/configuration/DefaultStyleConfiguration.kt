// Stand-in for the PayU SDK's style configuration (payment_library_core_android.configuration):
// the app's subclass, named by the string resource "payu_style_class", gives the theme the stand-in
// chooser applies on top of its own (0: none).
package com.payu.android.front.sdk.payment_library_core_android.configuration

open class DefaultStyleConfiguration {
    open fun payuStyle(): Int = 0
}
