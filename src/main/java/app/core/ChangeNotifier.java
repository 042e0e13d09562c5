package app.core;

/** Records the changes of a user context, in order. */
public final class ChangeNotifier {
    public static void notifyChange(UserContext context, ChangeReason reason) {
        context.changes.add(reason);
    }
}
