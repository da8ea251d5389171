/*
 * Placeholder for the first-commit src/main/java/com/braratra/cjhx/ui/NewPdfActivity.kt until the
 * PDF-preview issue builds it (delete this file then): the screen LinkSpan opens.
 */
package com.braratra.cjhx.ui;

import android.app.Activity;

public class NewPdfActivity extends Activity {
}
