package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Pattern;

/** Replacement for the RichText library (not served): HTML or markdown text shown in a TextView. */
public class RichText {
    private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?>");

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    /**
     * Empty: no images are fetched, so nothing is cached, unlike RichText, which caches downloaded
     * images there.
     */
    public static void initCacheDir(Context context) {
    }

    /** HTML when the text has tags, else markdown. */
    public static RichText from(String source) {
        return new RichText(source == null ? "" : source);
    }

    public RichText into(TextView textView) {
        String html = HTML_TAG.matcher(source).find() ? source : markdownToHtml(source);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    /** Headings, list items, bold, italic, code and links; other lines become paragraphs. */
    static String markdownToHtml(String markdown) {
        StringBuilder html = new StringBuilder();
        for (String line : markdown.split("\r?\n")) {
            String raw = line.trim();
            int level = 0;
            while (level < raw.length() && level < 6 && raw.charAt(level) == '#') level++;
            boolean heading = level > 0 && raw.startsWith(" ", level);
            boolean item = raw.startsWith("- ") || raw.startsWith("* ");
            String text = inline(heading ? raw.substring(level + 1) : item ? raw.substring(2) : raw);
            if (heading) {
                html.append("<h").append(level).append('>').append(text).append("</h").append(level).append('>');
            } else if (item) {
                html.append("&#8226; ").append(text).append("<br>");
            } else if (!text.isEmpty()) {
                html.append("<p>").append(text).append("</p>");
            }
        }
        return html.toString();
    }

    private static String inline(String text) {
        return Html.escapeHtml(text)
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("\\*(.+?)\\*", "<i>$1</i>")
                .replaceAll("`(.+?)`", "<tt>$1</tt>")
                .replaceAll("\\[(.+?)]\\((.+?)\\)", "<a href=\"$2\">$1</a>");
    }
}
