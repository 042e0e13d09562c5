package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a node's text is broken into lines (Robolectric's legacy graphics measure a char as 1
 * pixel): escapes take no width but "\/" draws a '\'; a word wider than the node keeps a line of
 * its own; the node's alignment and extra line space are carried to the drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class TextLayoutRulesTest {
    @Test
    public void escapesTakeNoWidthAndALongWordKeepsItsLine() {
        BitmapFont font = new BitmapFont(new BitmapFontInfo(1, 0, 16f, (short) 12));
        BaseComponent node = new BaseComponent(0, 0, 11, 40);
        node.title = "\\2ab\\Bc\\\u0001\u0002d \\/x abcdefghij k";
        node.horizontalAlignment = 1;
        node.verticalAlignment = 2;
        node.extraLineSpace = 1.5;
        TextLayout layout = new TextLayout(node, font);

        assertEquals(3, layout.lineCount);
        // "ab", "c", "d", a space, "\" and "x" fill the 7 pixels a node 11 wide leaves.
        assertEquals(15, layout.lineLengths.get(0));
        assertEquals(7, layout.lineWidths.get(0));
        assertEquals(16, layout.lineOffsets.get(1));
        assertEquals(10, layout.lineWidths.get(1));
        assertEquals("k", node.title.substring(layout.lineOffsets.get(2)));
        assertEquals(1, layout.horizontalAlignment);
        assertEquals(2, layout.verticalAlignment);
        assertEquals(1.5, layout.lineSpacing, 0);
    }
}
