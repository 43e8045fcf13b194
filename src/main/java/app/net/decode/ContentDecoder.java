package app.net.decode;

import io.ktor.utils.io.ByteReadChannel;

import java.nio.charset.Charset;

import app.net.reflect.TypeInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.net.content.JsonBodyMarker;
import app.net.http.ContentTypes;

public interface ContentDecoder {

    /**
     * Suspending call in Kotlin form: it may return a suspension marker instead of the decoded
     * value, and it resumes through the continuation.
     */
    Object decode(
            @NotNull Charset charset,
            @NotNull TypeInfo expected,
            @NotNull ByteReadChannel channel,
            @NotNull Continuation<Object> continuation
    );

    /**
     * Builds a body for the payload using the given content type and charset.
     */
    JsonBodyMarker createSession(
            @NotNull ContentTypes type,
            @NotNull Charset charset,
            @NotNull TypeInfo expected,
            Object payload
    );
}
