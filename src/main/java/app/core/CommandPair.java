/*
 * Command that carries a ConnectRequest together with its Session, both fixed at construction.
 */
package app.core;

public final class CommandPair extends Command {
   public final Session session;
   public final ConnectRequest request;

   public CommandPair(ConnectRequest request, Session session) {
      this.request = request;
      this.session = session;
   }
}
