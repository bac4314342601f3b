// Stand-in for com.youth.banner.Banner (library not served by any registry): an auto-playing image carousel with circle indicator.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.youth.banner.loader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only on the timer in this stub. There is no touch handling here, unlike the
 * library's Banner, which lets the user swipe between pages.
 */
public class Banner extends FrameLayout implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader loader;
    private List<?> images = new ArrayList<>();
    private LinearLayout dots;
    private int style, delay = 2000, current, count;
    private boolean autoPlay = true;

    public Banner(Context context, AttributeSet attrs) { super(context, attrs); }

    public Banner setBannerStyle(int bannerStyle) { style = bannerStyle; return this; }

    public Banner setImageLoader(ImageLoader imageLoader) { loader = imageLoader; return this; }

    public Banner setImages(List<?> imageUrls) { images = imageUrls; return this; }

    public Banner isAutoPlay(boolean isAutoPlay) { autoPlay = isAutoPlay; return this; }

    public Banner setDelayTime(int delayTime) { delay = delayTime; return this; }

    public Banner start() {
        removeAllViews();
        count = images.size();
        for (Object path : images) {
            ImageView v = loader.createImageView(getContext());
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loader.displayImage(getContext(), path, v);
        }
        // This stub draws an indicator only for CIRCLE_INDICATOR and draws none for any other
        // style. The library also offers number and title indicator styles.
        dots = style == BannerConfig.CIRCLE_INDICATOR && count > 0 ? new LinearLayout(getContext()) : null;
        if (dots != null) {
            int d = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(d, d);
                lp.setMargins(d / 2, d, d / 2, d);
                dots.addView(new View(getContext()), lp);
            }
            addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        show(0);
        schedule();
        return this;
    }

    private void show(int page) {
        current = page;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : INVISIBLE);
            if (dots == null) continue;
            GradientDrawable g = new GradientDrawable();
            g.setShape(GradientDrawable.OVAL);
            g.setColor(i == page ? 0xFFFFFFFF : 0x88888888);
            dots.getChildAt(i).setBackground(g);
        }
    }

    private void schedule() {
        handler.removeCallbacks(this);
        if (autoPlay && count > 1 && isAttachedToWindow()) handler.postDelayed(this, delay);
    }

    @Override
    public void run() {
        show((current + 1) % count);
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(this);
    }
}
