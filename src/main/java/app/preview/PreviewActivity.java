/*
 * Builds the preview screen in code: a black ViewPager of decoded images wrapped in a MagicalView,
 * with back, select and complete labels laid over it. Choices live in the shared
 * SelectionCounter.selected, which onCreate empties. selectMedia updates it and the complete
 * label's count, and complete returns the chosen paths. In external mode selection is hidden, and
 * the screen answers through finishPreview, reached by back or by the bus event.
 */
package app.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.picture.magical.MagicalView;

import java.util.ArrayList;
import java.util.List;

import app.media.LocalMedia;
import event.EventBus;
import preview.PreviewExitListener;

/**
 * The image preview: pages through the pictures given as "paths" (or the one "image_path"). An external
 * preview (the ID-card scanner's shot) only shows and closes: back, or the page's finishIDCardScanner
 * ("finish_preview" on the bus), ends it with the picture's "image_path" as the result. Otherwise pictures are
 * chosen with the select button and "完成" returns the chosen ones as "paths".
 */
public class PreviewActivity extends AppCompatActivity {
    public static final String TAG = "PreviewActivity";
    /**
     * Holds one LocalMedia per given path, in order; the pager's count and pages come from this
     * list.
     */
    public final List<LocalMedia> medias = new ArrayList<>();
    public final Config config = new Config();
    public ViewPager viewPager;
    public MagicalView zoomView;
    public View checkView, selectView;
    public TextView completeView;
    public boolean externalPreview, internalPreview, isAnimating;

    public static class Config {
        public boolean isOriginal, zoomEffect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> paths = intent.getStringArrayListExtra("paths");
        // Without "paths", exactly one page is shown, made from "image_path", which may be null.
        if (paths == null) {
            paths = new ArrayList<>();
            paths.add(intent.getStringExtra("image_path"));
        }
        for (String path : paths) medias.add(new LocalMedia(path));
        // Only an explicit external=false enables selection, and the zoom effect follows that
        // choice.
        externalPreview = intent.getBooleanExtra("external", true);
        config.zoomEffect = !externalPreview;
        // The selection is static and outlives activities, so each preview starts with nothing
        // chosen.
        SelectionCounter.selected.clear();

        viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return medias.size(); }
            // Each page's ImageView is its own key object, because instantiateItem returns it.
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(PreviewActivity.this);
                // The file is decoded at full size each time its page is created. A path that
                // cannot be decoded leaves the page blank.
                page.setImageBitmap(BitmapFactory.decodeFile(medias.get(position).realPath));
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        FrameLayout content = new FrameLayout(this);
        content.setBackgroundColor(Color.BLACK);
        content.addView(viewPager);
        // MagicalView takes content as its content layout, which bar reaches through
        // zoomViewContent. It must therefore exist before any bar call.
        zoomView = new MagicalView(this, content);
        // PreviewExitListener receives the MagicalView's callbacks for this activity.
        zoomView.onMagicalViewCallback = new PreviewExitListener(this);

        TextView back = bar("返回", Gravity.TOP | Gravity.START);
        back.setOnClickListener(v -> new PreviewBackHandler(this).handleBack());
        TextView select = bar("选择", Gravity.BOTTOM | Gravity.START);
        // Both fields point at the same label, so selectMedia's selected state shows on it.
        checkView = selectView = select;
        select.setOnClickListener(new PreviewSelectClickListener(this));
        completeView = bar("完成", Gravity.BOTTOM | Gravity.END);
        completeView.setOnClickListener(new DispatchClickListener(this, new SelectionState(), 0));
        if (externalPreview) {
            select.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
        }
        // The content view is set after all labels, which are already children of the
        // MagicalView's content frame.
        setContentView(zoomView);
        // Any post on "finish_preview" ends the preview through finishPreview, whose isFinishing
        // check makes repeated posts harmless.
        EventBus.INSTANCE.get("finish_preview").observe(this, o -> finishPreview());
    }

    private TextView bar(String text, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(40, 40, 40, 40);
        // Each label is laid over the pager in the corner set by gravity.
        zoomViewContent().addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private FrameLayout zoomViewContent() {
        return (FrameLayout) zoomView.contentLayout;
    }

    public Context getContext() {
        return this;
    }

    /** Adds media to the chosen ones (0) or, when it was chosen, takes it out (1). */
    public int selectMedia(LocalMedia media, boolean selected) {
        // selected is the state before the click: true removes the media, false adds it.
        if (selected) SelectionCounter.selected.remove(media);
        else SelectionCounter.selected.add(media);
        // The label takes the new state, the opposite of the one passed in.
        selectView.setSelected(!selected);
        refreshNavBar();
        return selected ? 1 : 0;
    }

    public int confirmSelect(LocalMedia media, boolean selected) {
        return selectMedia(media, selected);
    }

    public void refreshNavBar() {
        // For example, two chosen images read "完成(2)" and none reads "完成".
        int count = SelectionCounter.getCount();
        completeView.setText(count == 0 ? "完成" : "完成(" + count + ")");
    }

    public void complete() {
        ArrayList<String> paths = new ArrayList<>();
        // Paths are taken from media.path in the order SelectionCounter.selected iterates.
        for (LocalMedia media : SelectionCounter.selected) paths.add(media.path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        finish();
    }

    public void completeWithOriginal() {
        complete();
    }

    public void handleExternalBack() {
        finishPreview();
    }

    public void closePage() {
        finish();
    }

    /** Ends the preview with the shown picture's path as "image_path". */
    public void finishPreview() {
        // Stops a second call once finishing has begun, so the result is set only once.
        if (isFinishing()) return;
        // Only the first picture's path is returned, or null when there is none.
        setResult(RESULT_OK, new Intent().putExtra("image_path", medias.isEmpty() ? null : medias.get(0).path));
        finish();
    }
}
