/*
 * Holds a single gateway connector reference in a final field so it can be passed on as one
 * object.
 */
package app.core;

public final class ConnectorHolder {
    public final AbstractTcpGateway connector;

    public ConnectorHolder(AbstractTcpGateway connector) {
        this.connector = connector;
    }
}
