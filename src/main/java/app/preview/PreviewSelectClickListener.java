package app.preview;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.luck.picture.lib.R;

import app.media.LocalMedia;

/**
 * Toggles selection of the media item on the page the ViewPager is showing.
 */
public class PreviewSelectClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public PreviewSelectClickListener(PreviewActivity previewActivity) {
        this.preview = previewActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PreviewActivity previewActivity = this.preview;
        // Clicks are ignored in external preview.
        if (!previewActivity.externalPreview) {
            // The current item index must be inside mediaList.
            LocalMedia localMedia = previewActivity.mediaList.get(previewActivity.viewPager.getCurrentItem());
            PreviewActivity previewActivity2 = this.preview;
            // The selected state before this click goes to confirmSelect. The animation plays only
            // when it returns 0.
            if (previewActivity2.confirmSelect(localMedia, previewActivity2.selectView.isSelected()) == 0) {
                PreviewActivity previewActivity3 = this.preview;
                previewActivity3.selectView.startAnimation(AnimationUtils.loadAnimation(previewActivity3.getContext(), R.anim.ps_anim_modal_in));
            }
        }
    }
}
