/*
 * Stand-in for android-pdf-viewer's PDFView (barteksc; not served, and its pdfium renderer is Android-only): it
 * takes the document through fromBytes(..).load() and counts its pages; it draws none.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public int getPageCount() {
        return pageCount;
    }

    public final class Configurator {
        private final byte[] bytes;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public void load() {
            // Counts raw page dictionaries at once; Pdfium loads asynchronously and also sees
            // pages in compressed object streams, which are missed here.
            Matcher page = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            int pages = 0;
            while (page.find()) pages++;
            pageCount = pages;
            invalidate();
        }
    }
}
