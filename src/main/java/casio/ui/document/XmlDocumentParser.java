/*
 * Builds a vertical LinearLayout of views from a help XML string in one pass of an XmlPullParser.
 * parseLayout walks the start and end tags while tracking nesting depth, skips the root, and hands
 * each element to a creator: createDisplay for display, createImage for img, and createText for
 * everything else, whose text it reads with nextText. The display flag, set before parsing,
 * decides whether examples become calculator screens or code lines. All styling is done in code,
 * with sizes in sp and dp.
 */
package casio.ui.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltavik.common.util.DensityUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

/**
 * Turns a help document (assets help/*.xml) into views. The root element holds, in order:
 * h1 and h2 headings, p paragraphs, code lines, display examples
 * (&lt;display input="..." output="..."/&gt;, drawn like the calculator screen) and img
 * pictures (&lt;img src="asset path"/&gt;).
 */
public class XmlDocumentParser {
    /**
     * Opaque ARGB colours of the calculator screen: a dark background with light text.
     */
    private static final int DISPLAY_BACKGROUND = 0xFF2F3B30;
    private static final int DISPLAY_TEXT = 0xFFDDEEDD;
    /**
     * Translucent grey behind code lines; alpha 0x22 lets the page colour show through.
     */
    private static final int CODE_BACKGROUND = 0x22808080;

    private final Context context;
    /**
     * On by default; must be set before parseLayout, which reads it for each display element.
     */
    private boolean displayEnabled = true;

    public XmlDocumentParser(Context context) {
        this.context = context;
    }

    /**
     * With the display off, examples are shown as plain code lines instead of calculator screens.
     */
    public void setDisplayEnabled(boolean displayEnabled) {
        this.displayEnabled = displayEnabled;
    }

    public LinearLayout parseLayout(String xml) throws XmlPullParserException, IOException {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp of padding around the whole page, converted to pixels for the device.
        int padding = DensityUtils.dpToPx(context, 12);
        layout.setPadding(padding, padding, padding, padding);

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Nesting level of the current element: the root is 1 and its children are 2.
        int depth = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Each end tag closes one level; text, whitespace and other events are skipped.
            if (event == XmlPullParser.END_TAG) {
                depth--;
                continue;
            }
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            depth++;
            // The root element only wraps the content and produces no view.
            if (depth == 1) {
                continue;
            }
            // Any tag other than display, img, h1, h2 and code is styled as a paragraph, whether
            // it is p or an unknown name.
            String tag = parser.getName();
            View view;
            if ("display".equals(tag)) {
                view = createDisplay(parser.getAttributeValue(null, "input"), parser.getAttributeValue(null, "output"));
            } else if ("img".equals(tag)) {
                view = createImage(parser.getAttributeValue(null, "src"));
            } else {
                // nextText stops on the element's end tag, and the loop's next() then moves past
                // it, so that END_TAG is never seen above and depth is lowered here instead; a
                // text element containing a child element makes nextText throw
                // XmlPullParserException.
                view = createText(tag, parser.nextText().trim());
                depth--;
            }
            if (view != null) {
                layout.addView(view);
            }
        }
        return layout;
    }

    /**
     * Styles one text view by tag: h1 is 22 sp bold, h2 is 18 sp bold with a top gap, code is 15
     * sp monospace on a grey band, and anything else is 15 sp plain.
     */
    private TextView createText(String tag, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // A 6 dp gap, used as the bottom margin of every text view and as padding for h2 and code.
        int gap = DensityUtils.dpToPx(context, 6);
        if ("h1".equals(tag)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            view.setTypeface(Typeface.DEFAULT_BOLD);
        } else if ("h2".equals(tag)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setPadding(0, gap, 0, 0);
        } else if ("code".equals(tag)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setTypeface(Typeface.MONOSPACE);
            view.setBackgroundColor(CODE_BACKGROUND);
            // Code gets the full gap on the left and right but half of it above and below, e.g. 12
            // px and 6 px where 6 dp is 12 px.
            view.setPadding(gap, gap / 2, gap, gap / 2);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the text fills the page
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = gap;
        view.setLayoutParams(params);
        return view;
    }

    private View createDisplay(String input, String output) {
        if (!displayEnabled) {
            return createText("code", input + "\n= " + output);
        }
        LinearLayout screen = new LinearLayout(context);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(DISPLAY_BACKGROUND);
        int gap = DensityUtils.dpToPx(context, 8);
        screen.setPadding(gap, gap, gap, gap);
        // Both lines reuse the code style, then drop its grey band (colour 0 is transparent) and
        // take the screen's text colour.
        TextView inputView = createText("code", input);
        inputView.setBackgroundColor(0);
        inputView.setTextColor(DISPLAY_TEXT);
        TextView outputView = createText("code", output);
        outputView.setBackgroundColor(0);
        outputView.setTextColor(DISPLAY_TEXT);
        // The output is right-aligned beneath the left-aligned input, like a calculator screen.
        outputView.setGravity(Gravity.END);
        screen.addView(inputView);
        screen.addView(outputView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // The screen uses its own 8 dp gap as its bottom margin, larger than the 6 dp of text
        // lines.
        params.bottomMargin = gap;
        screen.setLayoutParams(params);
        return screen;
    }

    private View createImage(String src) throws IOException {
        // src is an asset path; a failed open throws IOException, which propagates out of
        // parseLayout.
        InputStream in = context.getAssets().open(src);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        ImageView view = new ImageView(context);
        view.setImageBitmap(bitmap);
        // Keeps the image's aspect ratio when the page width limits its bounds.
        view.setAdjustViewBounds(true);
        // Wrap-content size, centred across the page.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = DensityUtils.dpToPx(context, 6);
        view.setLayoutParams(params);
        return view;
    }
}
