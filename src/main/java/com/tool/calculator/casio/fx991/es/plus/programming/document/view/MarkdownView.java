/*
 * Turns markdown text, line by line, into a SpannableStringBuilder with typeface, size, bold and
 * background spans, and sets it as the text. render carries one piece of state across lines,
 * whether a fenced block is open. appendInline handles bold and code inside a line, and span
 * attaches a span from a start offset to the current end of the builder.
 */
package com.tool.calculator.casio.fx991.es.plus.programming.document.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltavik.common.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a markdown document: "#" headings, indented or fenced code blocks, "-" lists and inline
 * `code` and **bold** text.
 */
public class MarkdownView extends AppCompatTextView {
    /**
     * Background shared by block code and inline code.
     */
    private static final int CODE_BACKGROUND = 0x22808080;

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as loadAsset; the path is always read from the app's assets.
     */
    public void load(String path) {
        loadAsset(path);
    }

    /**
     * Reads the asset and shows it; a missing asset leaves the view empty.
     */
    public void loadAsset(String assetPath) {
        try {
            InputStream in = getContext().getAssets().open(assetPath);
            // The inner finally closes the stream even when reading or rendering throws; an
            // IOException from open, reading or close ends in the catch.
            try {
                setText(render(StreamUtil.readString(in)));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clears any earlier document, so a failed load does not leave the old text on screen.
            setText(null);
        }
    }

    private static CharSequence render(String markdown) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        boolean fenced = false;
        // Every rendered line gets a trailing newline, so the text ends with one.
        for (String line : markdown.split("\n")) {
            // A fence line only toggles the state and adds no output; any text after the backticks
            // on that line is dropped.
            if (line.trim().startsWith("```")) {
                fenced = !fenced;
                continue;
            }
            int start = out.length();
            // Inside a fence the line is kept as is; outside, four leading spaces mark code and
            // are stripped, so "    x = 1" shows as "x = 1" in monospace.
            if (fenced || line.startsWith("    ")) {
                out.append(fenced ? line : line.substring(4));
                span(out, new TypefaceSpan("monospace"), start);
                span(out, new BackgroundColorSpan(CODE_BACKGROUND), start);
            } else if (line.startsWith("#")) {
                // level counts the leading #s: "## Title" gives level 2 and shows "Title" bold at
                // 1.25 times; only level 1 gets 1.5 times.
                int level = 0;
                while (level < line.length() && line.charAt(level) == '#') {
                    level++;
                }
                out.append(line.substring(level).trim());
                span(out, new StyleSpan(Typeface.BOLD), start);
                span(out, new RelativeSizeSpan(level == 1 ? 1.5f : 1.25f), start);
            } else if (line.startsWith("- ") || line.startsWith("* ")) {
                out.append("\u2022 ");
                appendInline(out, line.substring(2));
            } else {
                appendInline(out, line);
            }
            out.append('\n');
        }
        return out;
    }

    private static void appendInline(SpannableStringBuilder out, String text) {
        int i = 0;
        while (i < text.length()) {
            // A marker counts only when a closing one follows; otherwise it is copied as text. "a
            // **b** c" appends "a ", then "b" in bold, then " c".
            if (text.startsWith("**", i) && text.indexOf("**", i + 2) > 0) {
                int end = text.indexOf("**", i + 2);
                int start = out.length();
                out.append(text, i + 2, end);
                span(out, new StyleSpan(Typeface.BOLD), start);
                i = end + 2;
            } else if (text.charAt(i) == '`' && text.indexOf('`', i + 1) > 0) {
                int end = text.indexOf('`', i + 1);
                int start = out.length();
                out.append(text, i + 1, end);
                span(out, new TypefaceSpan("monospace"), start);
                span(out, new BackgroundColorSpan(CODE_BACKGROUND), start);
                i = end + 1;
            } else {
                out.append(text.charAt(i));
                i++;
            }
        }
    }

    private static void span(SpannableStringBuilder out, Object span, int start) {
        // An empty range gets no span, as for "****" or a bare "#".
        if (start == out.length()) {
            return;
        }
        // EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended after it, such as the
        // line's newline.
        out.setSpan(span, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
