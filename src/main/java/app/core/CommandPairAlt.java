/*
 * Command that pairs a DisconnectRequest with its Session, both set once at construction.
 */
package app.core;

public final class CommandPairAlt extends Command {
   public final DisconnectRequest request;
   public final Session session;

   public CommandPairAlt(DisconnectRequest request, Session session) {
      this.request = request;
      this.session = session;
   }
}
