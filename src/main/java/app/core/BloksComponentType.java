package app.core;

/**
 * The flexbox parameters of a container: each field is a small code, 1 when the server sent none.
 */
public final class BloksComponentType {
    public byte flexDirection = 1;
    public byte justifyContent = 1;
    public byte alignItems = 1;
    public byte flexWrap = 1;
    public byte alignContent = 1;
}
