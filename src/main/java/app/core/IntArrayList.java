/*
 * Growable list of primitive ints backed by an array with a size cursor. add grows capacity by 75%
 * when the array is full, and removeAt shifts later elements left.
 */
package app.core;

public final class IntArrayList {
  private static final int[] EMPTY = new int[0];
  private final int growthPercent;
  public int size;
  public int[] elements;

  public IntArrayList(int capacity) {
    // Capacity 0 shares the empty array, so the first add grows it.
    this.elements = capacity == 0 ? EMPTY : new int[capacity];
    this.growthPercent = 75;
  }

  public IntArrayList(int[] ints) {
    this(0);
    // Wraps the given array directly and counts every slot as an element.
    this.elements = ints;
    this.size = ints.length;
  }

  public static void grow(IntArrayList list) {
    int[] currentElements = list.elements;
    long current = currentElements.length;
    // Uses integer math: capacity 10 grows by 7 to 17, and capacity 4 grows by 3 to 7.
    long increment = list.growthPercent * current / 100L;
    long newSize = current + increment;
    // For capacity 0 or 1 the increment rounds to 0, so growth falls back to one extra slot.
    if (newSize == current) {
      newSize++;
    }
    // A size beyond int range throws instead of wrapping to a negative length.
    if (newSize > Integer.MAX_VALUE) {
      throw new ArrayIndexOutOfBoundsException();
    }

    int[] newElements = new int[(int) newSize];
    System.arraycopy(currentElements, 0, newElements, 0, list.size);
    list.elements = newElements;
  }

  public int get(int index) {
    if (index >= 0 && index < this.size) {
      return this.elements[index];
    }

    throw new IndexOutOfBoundsException();
  }

  public int indexOf(int element) {
    for (int i = 0; i < this.size; i++) {
      if (this.elements[i] == element) {
        return i;
      }
    }

    return -1;
  }

  public int removeAt(int index) {
    if (index < 0 || index >= this.size) {
      throw new IndexOutOfBoundsException();
    }

    int result = this.elements[index];
    // The old last slot keeps its value, but it lies beyond size, so get never returns it.
    for (int i = index + 1; i < this.size; i++) {
      this.elements[i - 1] = this.elements[i];
    }

    this.size--;
    return result;
  }

  public void add(int element) {
    if (this.size >= this.elements.length) {
      grow(this);
    }

    this.elements[this.size] = element;
    this.size++;
  }
}
