package app.core;

public class ErrorWithDetails extends Exception
{
    public final String domain;
    public final String detail;

    /**
     * message is the exception's own message; domain and detail stay as separate fields.
     */
    public ErrorWithDetails(String domain, String detail, Throwable throwable, String message)
    {
        super(message, throwable);
        this.domain = domain;
        this.detail = detail;
    }
}
