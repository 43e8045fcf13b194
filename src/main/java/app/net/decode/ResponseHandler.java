/*
 * Callback contract that receives a content type, a payload decoder and an error-handling
 * function.
 */
package app.net.decode;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import io.ktor.http.ContentType;

public interface ResponseHandler {
    /**
     * errorHandler is a raw Function1, so its argument and result types are unchecked.
     */
    void handle(
            @NotNull ContentType type,
            @NotNull ContentDecoder payload,
            @NotNull Function1 errorHandler
    );
}
