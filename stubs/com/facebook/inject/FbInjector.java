package com.facebook.inject;

/** Stand-in for the maker's dependency injector type (outside code that no registry serves). */
public abstract class FbInjector {
}
