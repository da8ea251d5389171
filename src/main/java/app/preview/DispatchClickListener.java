/*
 * Handles a click in one of two ways chosen by mode. Mode 0 treats owner as a PreviewActivity and
 * extra as its SelectionState, and decides whether to finish the preview. Any other mode treats
 * owner as a one-click login handler and extra as a bridge callback, and reports a password-login
 * choice.
 */
package app.preview;

import android.view.View;

import com.rich.oauth.core.RichAuth;
import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.cjhx.bean.OauthResult;
import com.braratra.cjhx.bean.OperationType;

import java.util.Objects;

import app.jsbridge.BaseBridgeHandler;
import app.oneclick.OneClickLoginHandler;

public final class DispatchClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object extra;

    public DispatchClickListener(Object owner, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PreviewActivity activity = (PreviewActivity) owner;
                SelectionState state = (SelectionState) extra;
                Objects.requireNonNull(activity);
                boolean selected = state.autoSelectCurrent;
                boolean shouldComplete = true;
                // With auto-select on and a zero count, the current page's item is selected first.
                // Otherwise completion needs a count above zero, so a zero count without
                // auto-select leaves shouldComplete false.
                if (!(selected && SelectionCounter.getCount() == 0)) {
                    if (SelectionCounter.getCount() <= 0) {
                        shouldComplete = false;
                    }
                } else if (activity.selectMedia(activity.medias.get(activity.viewPager.getCurrentItem()), false) != 0) {
                    // Nothing selected yet: complete only if the current item could be selected
                    shouldComplete = false;
                }
                // This is checked before shouldComplete. With the original option on and a zero
                // count, it finishes even when shouldComplete is false, using the count as read
                // after any selectMedia call.
                if (activity.config.isOriginal && SelectionCounter.getCount() == 0) {
                    activity.completeWithOriginal();
                    return;
                } else if (shouldComplete) {
                    activity.complete();
                    return;
                } else {
                    return;
                }
            default:
                BaseBridgeHandler handler = (OneClickLoginHandler) owner;
                CallBackFunction callback = (CallBackFunction) extra;
                // The auth page is closed before the reply, which carries the Password type and
                // two null fields.
                RichAuth.getInstance().closeOauthPage();
                handler.replySuccess(new OauthResult(OperationType.Password, null, null), callback);
                return;
        }
    }
}
