package app.core;

/** Makes HTTP clients over a stack; it is itself the stack dispatchers use. */
public final class HttpClientFactory implements Stack2 {
    public final HttpStack stack;

    public HttpClientFactory(HttpStack stack) {
        this.stack = stack;
    }
}
