package app.core;

/**
 * A screen that a navigation waits for: its id and session id (null when any), and how to show
 * it when it comes: the transition, the policy with its argument, and the extra value.
 */
public final class PendingNavigation {
    public final Integer screenId;
    public final Integer sessionId;
    public final Byte transition;
    public final NavigationPolicy policy;
    public final Short policyArg;
    public final short extra;

    public PendingNavigation(Integer screenId, Integer sessionId, Byte transition, NavigationPolicy policy, Short policyArg, short extra) {
        this.screenId = screenId;
        this.sessionId = sessionId;
        this.transition = transition;
        this.policy = policy;
        this.policyArg = policyArg;
        this.extra = extra;
    }
}
