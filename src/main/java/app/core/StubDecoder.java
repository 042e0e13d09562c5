/*
 * Declares a final BaseDecoder subclass that adds no members.
 */
package app.core;

public final class StubDecoder extends BaseDecoder {
}
