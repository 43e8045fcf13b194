package http;

/** A GET of one address. */
public final class HttpRequest {
    public final String url;

    public HttpRequest(String url) {
        this.url = url;
    }
}
