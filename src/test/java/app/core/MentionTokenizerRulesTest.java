package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ultra.lite.mod.components.text.LiteEditTextView;

/**
 * Where MentionTokenizer
 * starts the token that ends at the cursor, at the text's end. One test: the manifest's
 * Application starts once per class.
 */
@RunWith(RobolectricTestRunner.class)
public class MentionTokenizerRulesTest {
    private MentionTokenizer tokenizer(boolean mentions) {
        Context context = RuntimeEnvironment.getApplication();
        return new MentionTokenizer(new LiteEditTextView(context), mentions, false);
    }

    @Test
    public void tokenEndingAtTheTextsEnd() {
        assertEquals(3, tokenizer(true).findTokenStart("hi @bob", 7));
        assertEquals(7, tokenizer(true).findTokenEnd("hi @bob", 7));
        // With mentions off the same text gives no token.
        assertEquals(7, tokenizer(false).findTokenStart("hi @bob", 7));

        // An @ just typed at the end is no token yet.
        assertEquals(4, tokenizer(true).findTokenStart("hi @", 4));

        // Bare words at the end need four chars, or three with a capital.
        assertEquals(3, tokenizer(true).findTokenStart("hi Bob", 6));
        assertEquals(6, tokenizer(true).findTokenStart("hi bob", 6));
        assertEquals(3, tokenizer(true).findTokenStart("hi bobby", 8));
    }
}
