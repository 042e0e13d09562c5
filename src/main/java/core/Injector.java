package core;

/** The process's dependency injector, set once. */
public class Injector {
    public static volatile Injector instance;
}
