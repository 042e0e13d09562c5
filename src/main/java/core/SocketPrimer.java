package core;

/** Opens a socket ahead of the first connection; none is primed in this build. */
public final class SocketPrimer {
}
