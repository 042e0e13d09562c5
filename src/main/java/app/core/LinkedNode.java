/*
 * A base node with next and prev links for a doubly linked list; both start null.
 */
package app.core;

public class LinkedNode {

    public LinkedNode next = null;
    public LinkedNode prev = null;
}
