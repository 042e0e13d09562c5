/*
 * Callback that receives a single result object.
 */
package app.core;

public interface ResultCallback3
{
    void deliver(Object obj);
}
