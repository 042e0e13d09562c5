package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.moblica.common.xmob.ui.MScreen;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A Bloks expression's error paths (text that does not parse, a name that is no builtin
 * or action, an i32 division by zero) and the local state that GetState builds once from a shadow
 * node's initializer, failing without one or for an id no shadow node above has; an image inflated
 * with a "round" extension gets round corners. The keyframe ends,
 * a font that fails to load and a mention at the text's end are in KeyframesRulesTest,
 * RemoteFontTest/RemoteFontCacheTest and MentionTokenizerRulesTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentRulesTest {
    private static BloksValue evaluate(String text, Object node) throws IOException {
        BloksExpressionEvaluator evaluator = new BloksExpressionEvaluator(new BloksRuntime(new BloksActions(), null, node));
        return evaluator.evaluate(BloksParser.parse(text), null);
    }

    @Test
    public void expressionErrorPaths() throws IOException {
        try {
            BloksParser.parse("(bk.action.i32.Add, 1");
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().startsWith("')' expected"));
        }
        try {
            evaluate("(bk.action.i32.Nope, 1)", null);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Error invoking Bloks function: bk.action.i32.Nope", expected.getMessage());
        }
        try {
            evaluate("(bk.action.i32.Div, 7, 0)", null);
            fail();
        } catch (ArithmeticException expected) {
        }
        assertEquals(new IntNumber(-3), evaluate("(bk.action.i32.Div, -7, 2)", null));
    }

    @Test
    public void localStateIsBuiltOnceFromTheInitializer() throws IOException {
        BloksShadowNodeState node = new BloksShadowNodeState();
        node.shadowFlags = 9;
        try {
            evaluate("(bk.action.bloks.GetState, 9)", node);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Initializer not found for localState", expected.getMessage());
        }
        try {
            evaluate("(bk.action.bloks.GetState, 8)", node);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("ComponentId 8 does not match a ShadowNode", expected.getMessage());
        }

        node.shadowData = "(bk.action.array.Make, 1, 2)";
        List state = (List) BloksValues.unwrap(evaluate("(bk.action.bloks.GetState, 9)", node));
        assertEquals(Arrays.asList(new IntNumber(1), new IntNumber(2)), state);
        // A change to the state stays: the next GetState gives the same list, not a new one.
        evaluate("(bk.action.array.Put, (bk.action.bloks.GetState, 9), 2, 3)", node);
        assertSame(node.state, BloksValues.unwrap(evaluate("(bk.action.bloks.GetState, 9)", node)));
        assertEquals(Arrays.asList(new IntNumber(1), new IntNumber(2), new IntNumber(3)), node.state);
    }

    @Test
    public void imageRoundExtensionSetsRoundCorners() throws IOException {
        BloksExpressionEvaluator evaluator = new BloksExpressionEvaluator(new BloksRuntime(new BloksActions(), new MScreen(null, 0)));
        String round = "(bk.action.map.Make, (bk.action.array.Make, \"round\"), (bk.action.array.Make, 1))";
        String extension = "(bk.action.map.Make, (bk.action.array.Make, \"igcarbon.components.ImageExtension\"), (bk.action.array.Make, " + round + "))";
        String image = "(bk.action.map.Make, (bk.action.array.Make, \"url\", \"extensions\"), (bk.action.array.Make, \"https://image/1\", (bk.action.array.Make, " + extension + ")))";
        String inflate = "(bk.action.bloks.InflateSync, (bk.action.map.Make, (bk.action.array.Make, \"bk.components.Image\"), (bk.action.array.Make, " + image + ")))";
        ImageComponent built = (ImageComponent) BloksValues.unwrap(evaluator.evaluate(BloksParser.parse(inflate), null));
        assertTrue(built.roundCorners);
    }
}
