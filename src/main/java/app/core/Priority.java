/*
 * Three request priority levels, declared from lowest to highest.
 */
package app.core;

public enum Priority {
	LOW, MEDIUM, HIGH;
}
