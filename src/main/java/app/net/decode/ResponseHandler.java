package app.net.decode;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import app.net.http.ContentTypes;
import app.net.payload.Payload;

/**
 * Errors are passed to the error handler rather than thrown to the caller.
 */
public interface ResponseHandler {
    void handle(
            @NotNull ContentTypes type,
            @NotNull Payload payload,
            @NotNull Function1 errorHandler
    );
}
