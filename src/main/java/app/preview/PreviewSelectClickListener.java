/*
 * Selects or unselects the media on the current pager page through confirmSelect, and plays a
 * modal-in animation on selectView when that call returns 0.
 */
package app.preview;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.luck.picture.lib.R;

import app.media.LocalMedia;

public class PreviewSelectClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public PreviewSelectClickListener(PreviewActivity previewActivity) {
        this.preview = previewActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // In external preview mode a click does nothing.
        if (!preview.externalPreview) {
            // The current item index must be inside medias.
            LocalMedia localMedia = preview.medias.get(preview.viewPager.getCurrentItem());
            // selectView's current selected state goes along with the media; any nonzero result
            // skips the animation.
            if (preview.confirmSelect(localMedia, preview.selectView.isSelected()) == 0) {
                preview.selectView.startAnimation(AnimationUtils.loadAnimation(preview.getContext(), R.anim.ps_anim_modal_in));
            }
        }
    }
}
