/*
 * FrameLoader that stores nothing. contains returns false, lookups and popReusable return null,
 * and put, putSingle and clear do nothing, closing none of the references passed in.
 */
package app.core;

public final class NoOpImageCache implements FrameLoader {
    @Override // app.core.FrameLoader
    public final boolean contains(int imageKey) {
        return false;
    }

    @Override // app.core.FrameLoader
    public final CloseableReference popReusable(int frameIndex, int requestId, int currentFrame) {
        return null;
    }

    @Override // app.core.FrameLoader
    public final CloseableReference get(int imageKey) {
        return null;
    }

    @Override // app.core.FrameLoader
    public final CloseableReference getSingleton(int imageKey) {
        return null;
    }

    @Override // app.core.FrameLoader
    public final void put(int requestId, CloseableReference image, int unused) {
    }

    @Override // app.core.FrameLoader
    public final void putSingle(int imageKey, CloseableReference image, int lifetimeMs) {
    }

    @Override // app.core.FrameLoader
    public final void clear() {
    }
}
