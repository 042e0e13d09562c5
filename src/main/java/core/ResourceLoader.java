package core;

/** The resource loader published through Analytics. */
public final class ResourceLoader {
}
