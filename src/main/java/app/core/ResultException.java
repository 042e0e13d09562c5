/*
 * Checked exception that wraps an ErrorInfo; toString returns the string of that ErrorInfo.
 */
package app.core;

public final class ResultException extends Exception
{
    public final ErrorInfo result;

    public ResultException(ErrorInfo ErrorInfo)
    {
        result = ErrorInfo;
    }

    public final String toString()
    {
        return result.toString();
    }
}
