/*
 * Contract for a codec with two directions. One method reads bytes from a channel into a value of
 * the expected type using the given charset. The other turns a payload into outgoing HTTP content
 * for a content type and charset.
 */
package app.net.decode;

import io.ktor.utils.io.ByteReadChannel;

import java.nio.charset.Charset;

import io.ktor.util.reflect.TypeInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import io.ktor.http.content.OutgoingContent;
import io.ktor.http.ContentType;

public interface ContentDecoder {

    Object decode(
            @NotNull Charset charset,
            @NotNull TypeInfo expected,
            @NotNull ByteReadChannel channel,
            @NotNull Continuation<Object> continuation
    );

    /**
     * The payload is the only parameter not marked NotNull, so it may be null.
     */
    OutgoingContent createSession(
            @NotNull ContentType type,
            @NotNull Charset charset,
            @NotNull TypeInfo expected,
            Object payload
    );
}
