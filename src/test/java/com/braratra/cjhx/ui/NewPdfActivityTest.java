/*
 * Tests the PDF preview flow. A bridge call to previewPDF starts NewPdfActivity, which loads a
 * two-page document from the stub server behind a loading dialog, counts its read button down, and
 * posts a PDF_READ event when the button is clicked. A second test checks that an empty URL shows
 * an error toast. Each test gets a new host activity and a new stub server that serves the PDF.
 */
package com.braratra.cjhx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.EventInfo;
import com.braratra.cjhx.bean.EventTypeEnum;
import com.braratra.cjhx.bean.PDFBean;
import com.braratra.cjhx.bean.PDFReadResult;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import app.jsbridge.CertSafeAreaHandler;
import app.shell.ExitAwareActivity;
import event.EventBus;
import toast.ToastWindow;
import util.ToastUtils;
import web.protocol.dialog.DialogHolder;
import web.protocol.dialog.LoadingDialog;

/** previewPDF = CertSafeAreaHandler(context, 1), then the PDF screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewPdfActivityTest {
    /**
     * A minimal PDF with one Pages node holding two Page objects, so the viewer should report 2
     * pages.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh host activity.
     */
    private final ExitAwareActivity page = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        // The stub server serves this file at api.base + "files/fund.pdf".
        api.documents.put("fund.pdf", PDF);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void previewPdfOpensTheScreenWhoseButtonCountsDownThenReportsPdfRead() throws Exception {
        X5WebView web = new X5WebView(page, null);
        web.addHandlerLocal("previewPDF", new CertSafeAreaHandler(page, 1));
        String params = new JSONObject().put("title", "基金合同").put("url", api.base + "files/fund.pdf").put("showBottomBtn", true)
                .put("seconds", 3).put("disableText", "请阅读").put("enableText", "我已阅读").toString();
        // The handler answers by starting NewPdfActivity, which the application shadow records
        // instead of launching.
        BridgePage.call(web, "previewPDF", params);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewPdfActivity.class.getName(), intent.getComponent().getClassName());

        NewPdfActivity pdf = Robolectric.buildActivity(NewPdfActivity.class, intent).setup().get();
        // The loading dialog's spinner runs the clock on while the main looper idles: the count is under way.
        Button read = pdf.findViewById(R.id.btn_read);
        // The text is disableText plus the seconds still left, for example "请阅读(2)"; 1 or 2 are
        // both accepted because part of the 3 s has already passed.
        assertTrue(read.getText().toString().matches("请阅读\\([12]\\)"));
        assertFalse(read.isEnabled());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        PDFView pdfView = pdf.findViewById(R.id.pdfView);
        // The PDF is fetched and parsed off the main thread, so the test polls for up to 100 × 50
        // ms = 5 s.
        for (int i = 0; i < 100 && pdfView.getPageCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, pdfView.getPageCount());
        // Once the pages are in, the shared dialog holder is cleared and the spinner is hidden.
        assertNull(DialogHolder.dialog);
        assertFalse(loading.isShowing());
        assertEquals("基金合同", ((TextView) pdf.findViewById(R.id.tv_pdf_title2)).getText().toString());

        // Moving the clock on by the full 3 s makes sure the countdown ends, whatever was left of
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("我已阅读", read.getText().toString());
        assertTrue(read.isEnabled());

        List<Object> events = new ArrayList<>();
        // The observer is added before the click so the click's event is recorded; the last entry
        // is the one checked.
        EventBus.INSTANCE.get("CUSTOM_EVENT").observeForever(events::add);
        read.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new EventInfo<>(EventTypeEnum.PDF_READ, new PDFReadResult(true)), events.get(events.size() - 1));
        // The click also closes the PDF screen.
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void anEmptyUrlShowsTheErrorToast() {
        // The toast window and its view are set up by hand so the test can read what is shown.
        ToastUtils.toast = new ToastWindow<>(page);
        ToastUtils.toastView = LayoutInflater.from(app).inflate(com.braratra.commonlib.R.layout.toast_layout, null);
        // The PDFBean's url argument is empty, which is the case under test.
        Intent intent = new Intent(app, NewPdfActivity.class).putExtra("pdf_params", new PDFBean("合同", "", true, 3, "", ""));
        Robolectric.buildActivity(NewPdfActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ToastUtils.toast.isShowing);
        assertEquals("文件链接不能为空!",
                ((TextView) ToastUtils.toastView.findViewById(com.braratra.commonlib.R.id.toast_text)).getText().toString());
    }
}
