/*
 * A command that carries a disconnect request together with a connection session.
 */
package app.core;

import core.ConnectionSession;

public final class CommandPairAlt extends Command {
   public final DisconnectRequest request;
   public final ConnectionSession session;

   public CommandPairAlt(DisconnectRequest request, ConnectionSession session) {
      this.request = request;
      this.session = session;
   }
}
