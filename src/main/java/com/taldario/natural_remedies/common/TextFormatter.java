package com.taldario.natural_remedies.common;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Shows server texts that carry simple HTML markup (bold, italic, links) in a TextView.
 */
public class TextFormatter {

    /**
     * A post body: its line breaks are kept as lines, the markup is applied and links can be
     * tapped. A null text leaves the view empty.
     */
    public static void format(String text, TextView textView) {
        if (text == null) {
            textView.setText("");
            return;
        }
        String html = text.replace("\r\n", "<br>").replace("\n", "<br>");
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A short label, such as an offer on a button: the markup is applied, the spacing trimmed. */
    public static void format_document_v3(String text, TextView textView) {
        if (text == null) {
            textView.setText("");
            return;
        }
        textView.setText(HtmlCompat.fromHtml(text.trim(), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
}
