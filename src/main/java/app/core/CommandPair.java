/*
 * A command that carries a pending connect request together with a connection session.
 */
package app.core;

import core.ConnectionSession;

public final class CommandPair extends Command {
   public final ConnectionSession session;
   public final PendingConnect request;

   public CommandPair(PendingConnect request, ConnectionSession session) {
      this.request = request;
      this.session = session;
   }
}
