/*
 * Forms a chain of listeners. Each notify method first forwards the event to next, then reports it
 * to its own listener's delegate, using the id formatted as "v" followed by the number.
 * Intermediate images are only forwarded and never reach a delegate, and the request argument is
 * passed along without being used.
 */
package app.core;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public final class DrawSpec
{
    /**
     * Because forwarding comes before the local call, the delegate at the far end of the chain
     * hears each event first; with A linked to B, B's listener fires before A's.
     */
    public DrawSpec next;
    public ControllerListener listener;

    public final void notifySubmit(long id, FetchRequest request)
    {
        if (next != null)
        {
            next.notifySubmit(id, request);
        }
        if (listener != null)
        {
            // An id of 42 reaches the delegate as "v42".
            listener.delegate.onSubmit((new StringBuilder()).append("v").append(id).toString());
        }
    }

    public final void notifyFinalImage(long id, FetchRequest request, int i, CloseableImage closeableimage, Drawable drawable)
    {
        if (next != null)
        {
            next.notifyFinalImage(id, request, i, closeableimage, drawable);
        }
        if (listener != null)
        {
            String listenerId = (new StringBuilder()).append("v").append(id).toString();
            Animatable animatable;
            // A drawable that is not Animatable is reported with a null animatable.
            if (drawable instanceof Animatable)
            {
                animatable = (Animatable)drawable;
            } else
            {
                animatable = null;
            }
            listener.delegate.onFinalImageSet(listenerId, closeableimage, animatable);
        }
    }

    public final void notifyIntermediateImage(long id, FetchRequest request, Drawable drawable)
    {
        // No delegate call here, so the listener never sees intermediate images.
        if (next != null)
        {
            next.notifyIntermediateImage(id, request, drawable);
        }
    }

    public final void notifyFailure(long id, FetchRequest request, Drawable drawable, Throwable throwable)
    {
        if (next != null)
        {
            next.notifyFailure(id, request, drawable, throwable);
        }
        if (listener != null)
        {
            listener.delegate.onFailure((new StringBuilder()).append("v").append(id).toString(), throwable);
        }
    }

    public final void notifyRelease(long id, FetchRequest request, Object obj)
    {
        if (next != null)
        {
            next.notifyRelease(id, request, obj);
        }
        if (listener != null)
        {
            listener.delegate.onRelease((new StringBuilder()).append("v").append(id).toString(), obj);
        }
    }
}
