/*
 * Immutable pair of a SessionToken and a ResponseType.
 */
package app.core;

public final class ResultPair2
{
    public final SessionToken first;

    public final ResponseType second;

    public ResultPair2(SessionToken SessionToken, ResponseType type)
    {
        first = SessionToken;
        second = type;
    }
}
