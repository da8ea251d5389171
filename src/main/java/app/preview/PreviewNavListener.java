/*
 * Forwards bottom navigation bar events to PreviewActivity. A refresh request redraws the bar, and
 * a select request passes the media on the current pager page to selectMedia.
 */
package app.preview;

import com.picture.widget.BottomNavBar;

import app.media.LocalMedia;

public class PreviewNavListener extends BottomNavBar.NavBarListener {
    public final PreviewActivity activity;

    public PreviewNavListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshRequested() {
        activity.refreshNavBar();
    }

    @Override
    public void onSelectCurrentRequested() {
        int position = activity.viewPager.getCurrentItem();
        // This skips selection when the pager position is past the end of the media list, as with
        // an empty list.
        if (activity.medias.size() > position) {
            LocalMedia media = activity.medias.get(position);
            activity.selectMedia(media, false);
        }
    }

    @Override
    public void onAuxiliaryAction() {
    }
}
