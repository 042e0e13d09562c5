package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What depends on the logged-in user, with the changes it went through. */
public final class UserContext {
    public final List<ChangeReason> changes = new CopyOnWriteArrayList<>();
}
