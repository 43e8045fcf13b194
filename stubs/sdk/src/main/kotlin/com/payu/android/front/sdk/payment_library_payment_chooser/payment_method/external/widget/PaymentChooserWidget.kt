// Stand-in for the PayU SDK's payment chooser widget (payment_chooser...external.widget). It lists
// the methods the app's PaymentMethodActions hands it (the class named by the app's string
// resource "payu_payment_methods_class", or made by PayUStandIn.paymentMethodActions), plus a
// Google Pay entry once a Google Pay adapter is set, lets the user pick one (paymentMethod) or
// remove a saved one (long press), and holds a BLIK code input (a code typed while a BLIK method is
// picked tells paymentMethod's observers the picked method again). It pays nothing itself.
//
// Its view tree is fixed, since the app walks it by index:
//   child 0: LinearLayout
//     0: FrameLayout (id selected_payment_method_widget) > LinearLayout > TextView (title)
//     1: BlikPaymentMethodWidgetExtension > LinearLayout > [TextView (label), FrameLayout > TextInputLayout > EditText]
//     2: RadioGroup, one RadioButton a method
package com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.payu.android.front.sdk.payment_library_card_scanner.scanner.pay.card.PayCardScanner
import com.payu.android.front.sdk.payment_library_core_android.configuration.DefaultStyleConfiguration
import com.payu.android.front.sdk.payment_library_google_pay_adapter.GooglePayAdapter
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.providers.PaymentMethodActions
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.internal.ui.widget.extension.blik.BlikPaymentMethodWidgetExtension
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentMethod
import com.payu.android.front.sdk.payment_library_payment_methods.model.PaymentType
import com.payu.android.front.sdk.standin.PayUStandIn

class PaymentChooserWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(themed(context), attrs, defStyleAttr) {

    private val selectedMethod = MutableLiveData<PaymentMethod?>()

    /** The method the user picked; null until then. */
    val paymentMethod: LiveData<PaymentMethod?> get() = selectedMethod

    private val methodsGroup = RadioGroup(this.context)
    private val blikCodeInput: EditText = TextInputEditText(this.context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = "000000"
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val picked = selectedMethod.value
                if (picked?.paymentType == PaymentType.BLIK_TOKENS || picked?.paymentType == PaymentType.BLIK_GENERIC) selectedMethod.value = picked
            }
        })
    }

    private var actions: PaymentMethodActions? = null
    private var handedMethods: List<PaymentMethod> = emptyList()
    private var googlePayAdapter: GooglePayAdapter? = null

    /** The POS id the app's actions gave, once asked. */
    var posId: String? = null
        private set

    /** The scanner the app set; the stand-in never scans. */
    var cardScanner: PayCardScanner? = null
        private set

    /** The BLIK code typed in the code input, or null when it is empty. */
    val blikAuthorizationCode: String?
        get() = blikCodeInput.text?.toString()?.takeIf { it.isNotEmpty() }

    /** A BLIK method is picked and the user typed a code for it. */
    val isBlikAuthorizationCodeNeeded: Boolean
        get() = selectedMethod.value?.paymentType.let { it == PaymentType.BLIK_TOKENS || it == PaymentType.BLIK_GENERIC } &&
            blikAuthorizationCode != null

    /** The methods listed now, in order. */
    val listedMethods: List<PaymentMethod>
        get() = handedMethods + listOfNotNull(googlePayAdapter?.paymentMethod)

    init {
        val ctx = this.context
        val title = TextView(ctx).apply { text = "Payment method" }
        val selectedSection = FrameLayout(ctx).apply {
            id = resourceId(ctx, "selected_payment_method_widget", "id")
            addView(LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; addView(title) })
        }
        val inputLayout = TextInputLayout(ctx).apply { addView(blikCodeInput) }
        val blik = BlikPaymentMethodWidgetExtension(ctx).apply {
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(ctx).apply { text = "BLIK code" })
                addView(FrameLayout(ctx).apply { addView(inputLayout) })
            })
        }
        methodsGroup.orientation = RadioGroup.VERTICAL
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(selectedSection)
            addView(blik)
            addView(methodsGroup)
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (actions == null) {
            actions = createActions()
            actions?.providePosId { posId = it }
            fetchMethods()
        }
    }

    fun setPaymentMethodsAdapter(adapter: GooglePayAdapter) {
        val changed = googlePayAdapter?.googlePayService !== adapter.googlePayService
        googlePayAdapter = adapter
        if (changed) showMethods()
    }

    fun setCardScannerAPI(scanner: PayCardScanner) {
        cardScanner = scanner
    }

    /** Asks the app's actions for the methods again, keeping the picked method. */
    fun cleanPaymentMethodsWithoutCleaningSelectedMethod() {
        handedMethods = emptyList()
        showMethods()
        fetchMethods()
    }

    private fun fetchMethods() {
        actions?.providePaymentMethods { methods ->
            post {
                handedMethods = methods.toList()
                showMethods()
            }
        }
    }

    private fun showMethods() {
        methodsGroup.setOnCheckedChangeListener(null)
        methodsGroup.removeAllViews()
        val picked = selectedMethod.value
        listedMethods.forEach { method ->
            val button = RadioButton(context).apply {
                id = View.generateViewId()
                text = method.label
                tag = method
                isChecked = method == picked
                if (method.paymentType != PaymentType.GOOGLE_PAY) setOnLongClickListener { remove(method); true }
            }
            methodsGroup.addView(button)
        }
        methodsGroup.setOnCheckedChangeListener { group, checkedId ->
            (group.findViewById<View>(checkedId)?.tag as? PaymentMethod)?.let { selectedMethod.value = it }
        }
    }

    private fun remove(method: PaymentMethod) {
        handedMethods = handedMethods - method
        if (selectedMethod.value == method) selectedMethod.value = null
        showMethods()
        actions?.onPaymentMethodRemoved(method)
    }

    private fun createActions(): PaymentMethodActions? {
        PayUStandIn.paymentMethodActions?.let { return it(context.applicationContext) }
        val name = className(context, "payu_payment_methods_class") ?: return null
        return Class.forName(name).getConstructor(Context::class.java).newInstance(context.applicationContext) as PaymentMethodActions
    }

    private companion object {
        fun resourceId(context: Context, name: String, type: String): Int =
            context.resources.getIdentifier(name, type, context.packageName)

        fun className(context: Context, resourceName: String): String? =
            resourceId(context, resourceName, "string").takeIf { it != 0 }?.let { context.getString(it) }?.takeIf { it.isNotBlank() }

        /** A Material theme (the code input needs one) with the app's PayU style on top. */
        fun themed(context: Context): Context {
            val material = resourceId(context, "Theme.MaterialComponents.Light", "style")
            // the style is decoration only: a style class not in the build leaves the widget unstyled
            val style = className(context, "payu_style_class")
                ?.let { runCatching { Class.forName(it) }.getOrNull() }
                ?.let { (it.getDeclaredConstructor().newInstance() as DefaultStyleConfiguration).payuStyle() } ?: 0
            var themed = context
            if (material != 0) themed = ContextThemeWrapper(themed, material)
            if (style != 0) themed = ContextThemeWrapper(themed, style)
            return themed
        }
    }
}
