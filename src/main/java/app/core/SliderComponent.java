package app.core;

/**
 * A slider with its current value.
 */
public class SliderComponent extends ScrollContainer {
    public int sliderValue;
}
