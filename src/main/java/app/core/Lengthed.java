/*
 * Declares a length plus indexed int access.
 */
package app.core;

public interface Lengthed {

    int getLength();

    int at(int index);
}
