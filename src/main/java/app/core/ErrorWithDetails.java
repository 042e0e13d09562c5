/*
 * Exception that carries a domain and a detail string; the last constructor argument becomes the
 * message and throwable becomes the cause.
 */
package app.core;

public class ErrorWithDetails extends Exception
{
    public final String domain;
    public final String detail;

    public ErrorWithDetails(String domain, String detail, Throwable throwable, String s1)
    {
        super(s1, throwable);
        this.domain = domain;
        this.detail = detail;
    }
}
