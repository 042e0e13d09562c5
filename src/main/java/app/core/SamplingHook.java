package app.core;

/**
 * Links a StreamInterceptor with the sampler whose buffer its samples go to.
 */
public final class SamplingHook {
    public final StreamInterceptor interceptor;
    public final Sampler sampler;

    public SamplingHook(StreamInterceptor interceptor, Sampler sampler) {
        this.interceptor = interceptor;
        this.sampler = sampler;
    }
}
