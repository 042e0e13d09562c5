/*
 * A ResultConsumer that carries a controller, a tag string and an enabled flag, each set once in
 * the constructor.
 */
package app.core;

public final class TaggedPayload extends ResultConsumer
{
    public final ProgressiveJobController request;
    public final String tag;
    public final boolean enabled;

    public TaggedPayload(ProgressiveJobController request, String tag, boolean enabled)
    {
        super();
        this.request = request;
        this.tag = tag;
        this.enabled = enabled;
    }
}
