/*
 * Marker interface that adds no members to SinkBase.
 */
package app.core;

public interface BaseListener extends SinkBase
{
}
