/*
 * Base for transaction nodes. It holds the current state, a map of optional mode entries, the
 * standard component and a timeout, all readable and writable by property name. The name
 * "currentState" maps to the state field.
 */
package app.core;

public abstract class TransactionComponentBase extends ComponentNode implements DrawableState {
  public IntKeyedMap optionalModeMap = new IntKeyedMap(16);
  public ViewNode standardComponent = null;
  public int timeout = 0;

  public TransactionState state = TransactionState.STANDARD;

  public void setStandardComponent(ViewNode component) {
    this.standardComponent = component;
  }

  @Override
  public final Object getProperty(String name) {
    switch (name) {
      case "currentState":
        return this.state;
      case "optionalModeMap":
        return this.optionalModeMap;
      case "standardComponent":
        return standardComponent;
      case "timeout":
        return timeout;
      default:
        return super.getProperty(name);
    }
  }

  @Override
  public final void setProperty(String name, Object value) {
    switch (name) {
      case "currentState":
        this.state = (TransactionState) value;
        break;
      case "optionalModeMap":
        this.optionalModeMap = (IntKeyedMap) value;
        break;
      case "standardComponent":
        setStandardComponent((ViewNode) value);
        break;
      case "timeout":
        this.timeout = (Integer) value;
        break;
      default:
        super.setProperty(name, value);
        break;
    }
  }
}
