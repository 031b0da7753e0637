/*
 * Checks the app's own clipboard against Robolectric's system clipboard service. put stores tokens
 * with their plain text and fetch hands them out. load brings them back from storage after clear
 * has dropped them. A different system clip makes fetch give null.
 */
package casio.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import casio.engine.format.ExpressionFormatter;
import casio.expression.ExpressionList;

/**
 * The app's clipboard: new tokens for every paste, kept over a restart, given up when another
 * app copies.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryClipboardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pastesNewTokensKeepsThemOverARestartAndYieldsToAnotherApp() throws Exception {
        ClipboardManager2 clipboard = ClipboardManager2.getInstance();
        clipboard.put(context, ExpressionFormatter.parse("12/3"), "12/3");
        ExpressionList first = clipboard.fetch(context);
        // The first token of each fetch is a different object, so every paste gets tokens of its
        // own.
        assertNotSame(first.get(0), clipboard.fetch(context).get(0));

        // Clear then load acts as a restart: the expression comes back only from what put saved.
        clipboard.clear();
        clipboard.load(context);
        assertEquals("12/3", ExpressionFormatter.formatPlain(clipboard.fetch(context)));

        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("other", "12/3 "));
        // The other clip's text differs from the stored 12/3 only by a trailing space. Even
        // near-identical text from another source makes fetch give null.
        assertNull(clipboard.fetch(context));
    }
}
