/*
 * Result consumer that carries a job controller, a tag string and an enabled flag, all fixed at
 * construction.
 */
package app.core;

public final class TaggedPayload extends ResultConsumer
{
    public final ProgressiveJobController request;
    public final String tag;
    public final boolean enabled;

    public TaggedPayload(ProgressiveJobController ProgressiveJobController, String s, boolean flag)
    {
        super();
        request = ProgressiveJobController;
        tag = s;
        enabled = flag;
    }
}
