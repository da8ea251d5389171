/*
 * Click listener whose only action is Objects.requireNonNull on its preview, which throws
 * NullPointerException if that field is null; nothing else happens on click.
 */
package app.preview;

import android.view.View;

import java.util.Objects;

public class PreviewOnClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public PreviewOnClickListener(PreviewActivity previewActivity) {
        this.preview = previewActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Objects.requireNonNull(this.preview);
    }
}
