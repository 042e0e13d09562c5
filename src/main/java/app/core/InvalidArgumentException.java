/*
 * Unchecked exception that carries only a message.
 */
package app.core;

public final class InvalidArgumentException extends RuntimeException
{
    public InvalidArgumentException (String s)
    {
        super(s);

    }
}
