/*
 * Serializer that can also create arrays and give a size hint.
 */
package app.core;

public abstract interface ArraySerializer extends ValueSerializer
{
  public abstract Object[] newArray(int arraySize);

  public abstract int getSizeHint();
}
