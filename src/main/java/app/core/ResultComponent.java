/*
 * Node carrying a result key, logging data and one child view node. All three can be read and
 * written by property name, and other names go to ComponentNode.
 */
package app.core;

public class ResultComponent extends ComponentNode implements DrawableState {
  public String resultKey = null;
  public ViewNode component = null;
  public String loggingData = null;

  @Override
  public final Object getProperty(String name) {
    switch (name) {
      case "resultKey":
        return resultKey;
      case "component":
        return component;
      case "loggingData":
        return loggingData;
      default:
        return super.getProperty(name);
    }
  }

  @Override
  public final void setProperty(String name, Object value) {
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
        super.setProperty(name, value);
        break;
    }
  }
}
