package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import app.core.AppContext;
import app.core.InputBoxState;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import ultra.lite.mod.components.text.LiteEditTextView;
import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * The gateway sends a screen with a text input (type 4, an input box) that allows mentions
 * and names action 7 as its done action and a text colour; the components renderer mounts it as the
 * screens' edit field, in that colour. Typing "@jo" in it makes the mention tokenizer pick the token, the suggestion controller
 * asks the gateway for "jo" (message 263, server flag 2038 on); the keyboard's done action fires
 * the screen's command for action 7 (command 300, bytes 1 2 3) to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TextFieldTest.SuggestingStart.class)
public class TextFieldTest {
    /** The gateway start with server flag 2038 on: contact suggestions are asked of the gateway. */
    public static class SuggestingStart extends GatewayStart {
        @Override
        public void onCreate() {
            getSharedPreferences("feature_flags", MODE_PRIVATE).edit().putString("2038", "true").commit();
            super.onCreate();
        }
    }

    @Test
    public void typingAMentionAsksForSuggestionsAndDoneFiresTheAction() throws Exception {
        Robolectric.buildActivity(FBLiteMainActivity.class).setup();
        int sent = GatewayStart.gateway.awaitReceived(4, 10000).length;
        GatewayStart.gateway.reply(screenFrame(5));
        AndroidWindowManager windowManager = (AndroidWindowManager) AppContext.INSTANCE.activeSession.windowManager;
        LiteEditTextView field = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (field == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            field = find(windowManager.rendererView);
        }
        assertNotNull(field);
        InputBoxState input = (InputBoxState) windowManager.findScreen(5, true).getChildren().get(0);
        assertTrue(input.autoComplete);
        assertEquals(7, input.onTextDoneActionId);
        // The screen's text colour, made opaque, and size once the field is up.
        assertEquals(0xFE00FF00, field.getCurrentTextColor());
        assertEquals(14, field.textSize);

        field.append("@jo");
        assertEquals(3, field.getSelectionEnd());
        byte[] received = await(sent, "jo".getBytes(StandardCharsets.UTF_8));
        assertTrue(indexOf(received, sent, "jo".getBytes(StandardCharsets.UTF_8)) >= 0);

        sent = received.length;
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        received = await(sent, new byte[] {1, 2, 3});
        assertTrue(indexOf(received, sent, new byte[] {1, 2, 3}) >= 0);
    }

    private static LiteEditTextView find(View view) {
        if (view instanceof LiteEditTextView) {
            return (LiteEditTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LiteEditTextView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits, running the main looper, until the gateway received the bytes after from. */
    private static byte[] await(int from, byte[] bytes) throws InterruptedException {
        byte[] received = GatewayStart.gateway.received();
        long deadline = System.currentTimeMillis() + 20000;
        while (indexOf(received, from, bytes) < 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            received = GatewayStart.gateway.received();
        }
        return received;
    }

    private static int indexOf(byte[] in, int from, byte[] bytes) {
        for (int i = from; i + bytes.length <= in.length; i++) {
            boolean match = true;
            for (int b = 0; b < bytes.length && match; b++) {
                match = in[i + b] == bytes[b];
            }
            if (match) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A screen message (code 11, shown at once) with one input box (type 4): the base node's
     * presence bytes all clear, then the input box's 112 presence bits (version 1877) with bit 22
     * (a done action), 47 (font size), 83 (autoComplete), 110 (text colour change) and 111 (a text
     * colour) set, and their values: done action 7 (varint), size 14, colour 0x00ff00 (varint). The
     * screen's items map action 7 to command 300 with the bytes 1 2 3.
     */
    static byte[] screenFrame(int screenId) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeByte(11);
        out.writeInt(0);
        out.writeInt(screenId);
        out.writeByte(0);
        out.writeInt(1);
        out.writeBoolean(true);
        out.writeInt(0);
        out.write(new byte[13 + 5]);
        out.writeShort(1);
        out.writeByte(4);
        out.write(new byte[13]);
        byte[] flags = new byte[14];
        flags[22 / 8] |= (byte) (1 << (22 % 8));
        flags[47 / 8] |= (byte) (1 << (47 % 8));
        flags[83 / 8] |= (byte) (1 << (83 % 8));
        flags[110 / 8] |= (byte) (1 << (110 % 8));
        flags[111 / 8] |= (byte) (1 << (111 % 8));
        out.write(flags);
        out.writeByte(7);
        out.writeByte(14);
        // Text colour 0x00ff00 as a signed varint (sign and 6 bits, then 7 bits a byte).
        out.writeByte(0x80);
        out.writeByte(0xFC);
        out.writeByte(0x07);
        out.writeByte(0);
        out.writeShort(0);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(1);
        out.writeShort(7);
        // Command 300 as a varint.
        out.writeByte(0xAC);
        out.writeByte(0x02);
        out.writeShort(3);
        out.write(new byte[] {1, 2, 3});
        out.writeByte(0);
        out.write(new byte[8 + 2 + 1 + 1]);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        new DataOutputStream(frame).writeShort(body.size());
        body.writeTo(frame);
        return frame.toByteArray();
    }
}
