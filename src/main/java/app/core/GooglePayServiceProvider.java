/*
 * Pairs a setter for a GooglePayService with a Flow of that type. Implementations decide how a
 * service that has been set reaches collectors.
 */
package app.core;

import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GooglePayServiceProvider {
    @NotNull
    Flow<GooglePayService> getServiceFlow();

    void setService(@NotNull GooglePayService service);
}
