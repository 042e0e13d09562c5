/*
 * Array serializer that also reports the Java class of its values.
 */
package app.core;

public abstract interface TypedSerializer extends ArraySerializer
{
  public abstract Class getType();
}
