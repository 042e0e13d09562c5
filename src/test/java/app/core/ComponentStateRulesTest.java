package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A component's client state is saved and restored under the component's id: restoring its
 * dragged position leaves the id as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentStateRulesTest {
    @Test
    public void restoredStateKeepsTheComponentId() {
        TextElement saved = new TextElement();
        saved.shortId = 7;
        saved.tileHeight = 9;
        ComponentStateStore store = new ComponentStateStore("screen");
        new ComponentStateSerializer(store).visit(saved, null);

        TextElement rebuilt = new TextElement();
        rebuilt.shortId = 7;
        new ComponentStateDeserializer(store).visit(rebuilt, null);
        assertEquals(7, rebuilt.getSpan());
        assertEquals(9, rebuilt.getCount());
        assertEquals(1, store.pending.size());
    }
}
