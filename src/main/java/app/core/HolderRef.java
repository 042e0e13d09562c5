/*
 * One static, mutable BloksActions reference shared by all code in the process.
 */
package app.core;

public final class HolderRef {

    public static BloksActions ref;

}
