package app.core;

/**
 * A memory cache of images, as its stats see it: how many entries it holds and their bytes.
 */
public interface ImageCache {
    long getSizeInBytes();

    int getCount();
}
