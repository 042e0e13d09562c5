/*
 * Holds one FetchHost, fixed by the constructor.
 */
package app.core;

public final class Ref
{
    public final FetchHost delegate;

    public Ref(FetchHost host)
    {
        this.delegate = host;
    }
}
