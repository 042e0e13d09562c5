package app.core;

/**
 * Holds a result key, a wrapped component and logging data, exposed by name; unknown names go to
 * the superclass.
 */
public abstract class ResultComponent extends Record implements DrawableState {
  public String resultKey = null;
  public ViewNode component = null;
  public String loggingData = null;

  @Override
  public final Object getProp(String name) {
    switch (name) {
      case "resultKey":
        return resultKey;
      case "component":
        return component;
      case "loggingData":
        return loggingData;
      default:
        return super.getProp(name);
    }
  }

  @Override
  public final void setProp(String name, Object value) {
    switch (name) {
      case "resultKey":
        this.resultKey = (String) value;
        break;
      case "component":
        this.component = (ViewNode) value;
        break;
      case "loggingData":
        this.loggingData = (String) value;
        break;
      default:
        super.setProp(name, value);
        break;
    }
  }
}
