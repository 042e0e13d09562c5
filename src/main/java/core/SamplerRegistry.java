package core;

/** The samplers that run. */
public final class SamplerRegistry {
    public static volatile ThreadLoadSampler threadLoadSampler;
}
