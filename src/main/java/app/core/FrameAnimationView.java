package app.core;

public final class FrameAnimationView extends BaseComponent implements ScreenRefreshable {
    private final boolean loop;
    private short[] frames;
    public int step = 1;
    public int index = 0;
    public short value;

    public FrameAnimationView(int left, int top, int width, int height, short[] frames, boolean loop) {
        super(left, top, width, height);
        this.frames = frames;
        this.loop = loop;
        // frames must hold at least one entry; index 0 is read here and in onDetach.
        setFrame(frames[0]);
    }

    @Override
    public final void advance() {
        int len = frames.length;
        if (len > 0) {
            if (loop) {
                index++;
                if (index == len) {
                    index = 0;
                }
            } else {
                // Ping-pong: reverse direction at either end
                index += len > 1 ? step : 0;
                // Example with 3 frames: indices run 0, 1, 2, 1, 0, 1 and so on.
                if (index == len - 1 || index == 0) {
                    step = -step;
                }
            }
            setFrame(frames[index]);
            invalidate();
        }
    }

    /**
     * Shows the given frame: the frame's value is what getValue reports.
     */
    private void setFrame(short frame) {
        this.value = frame;
    }

    @Override
    public final short getValue() {
        return value;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Restarts forward from the first frame, whichever direction was active.
        step = 1;
        index = 0;
        setFrame(frames[0]);
    }
}
