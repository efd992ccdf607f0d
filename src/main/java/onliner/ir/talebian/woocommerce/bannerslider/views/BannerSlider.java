/*
 * Builds a FrameLayout that holds a full-size ViewPager and, over its bottom centre, a row of
 * indicator dots. Banners and dots are kept in two parallel lists that addBanner grows together,
 * so dot i always belongs to page i. The pager's adapter reads the banner list, a page-change
 * listener marks the matching dot and can scale it, and a Runnable posted on a Handler moves to
 * the next page every interval milliseconds. Indicator size is read when each dot is made, so set
 * it before adding banners.
 */
package onliner.ir.talebian.woocommerce.bannerslider.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.bannerslider.banners.Banner;
import onliner.ir.talebian.woocommerce.bannerslider.banners.DrawableBanner;
import onliner.ir.talebian.woocommerce.bannerslider.banners.RemoteBanner;
import onliner.ir.talebian.woocommerce.bannerslider.events.OnBannerClickListener;
import onliner.ir.talebian.woocommerce.bannerslider.views.indicators.CircleIndicator;
import onliner.ir.talebian.woocommerce.bannerslider.views.indicators.IndicatorShape;

/**
 * Pages of banner pictures with a row of dots below; a tap on a page tells the listener its
 * position. With an interval above zero the pages turn by themselves.
 */
public class BannerSlider extends FrameLayout {

    /**
     * Only addBanner adds to these two lists, and it adds one item to each, so their sizes always
     * match.
     */
    private final List<Banner> banners = new ArrayList<>();
    private final List<IndicatorShape> indicators = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * The Handler is bound to the thread that builds the view, normally the main thread, so the
     * slide Runnable runs where it may touch the pager.
     */
    private final Handler handler = new Handler();
    private OnBannerClickListener onBannerClickListener;
    /**
     * This value is in milliseconds, as postDelayed takes it; zero or less turns automatic sliding
     * off.
     */
    private int interval;
    /**
     * This size is in dp; addBanner turns it into pixels for each new dot.
     */
    private int indicatorSize = 12;
    private boolean loopSlides;
    private boolean mustAnimateIndicators;

    /**
     * Each tick moves to the next page and posts itself again. With 3 banners on page 2 and
     * looping on, next is 3 and 3 % 3 wraps to page 0; with looping off, 3 < 3 fails, and the
     * chain stops until setInterval is called again.
     */
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next < banners.size() || loopSlides) {
                viewPager.setCurrentItem(next % banners.size(), true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        // Every dot is updated on each page change, so only the selected one stays checked; with
        // animation on, the selected dot grows to 1.3 times its size and all others go back to 1
        // over 200 ms.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicators.size(); i++) {
                    IndicatorShape indicator = indicators.get(i);
                    indicator.onCheckedChange(i == position);
                    if (mustAnimateIndicators) {
                        float scale = i == position ? 1.3f : 1f;
                        indicator.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
                    }
                }
            }
        });
        // The pager is added first, so the dot row added after it draws on top of the pictures.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * The dot made while the list is empty belongs to page 0, the page the pager shows first, so
     * only that dot starts checked. Its size is indicatorSize times the density, truncated: 12dp
     * at density 2.0 gives 24 px, with a 24 / 3 = 8 px margin on every side. notifyDataSetChanged
     * lets the pager see the new count.
     */
    public void addBanner(Banner banner) {
        banners.add(banner);
        IndicatorShape indicator = new CircleIndicator(getContext(), indicators.size(), indicators.isEmpty());
        indicator.onCheckedChange(indicators.isEmpty());
        int size = (int) (indicatorSize * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 3, size / 3, size / 3, size / 3);
        indicators.add(indicator);
        indicatorLayout.addView(indicator, params);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /**
     * Removing pending callbacks first means repeated calls restart the timer instead of running
     * two chains that would each advance the page.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        handler.removeCallbacks(slide);
        if (interval > 0) {
            handler.postDelayed(slide, interval);
        }
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    /**
     * This flag is read at each tick, so it can be changed while sliding runs.
     */
    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setMustAnimateIndicators(boolean mustAnimateIndicators) {
        this.mustAnimateIndicators = mustAnimateIndicators;
    }

    /**
     * Each page is a fresh ImageView that also serves as the page's key object, which is why
     * isViewFromObject compares by identity.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Banner banner = banners.get(position);
            // A RemoteBanner is loaded from its URL by Glide in the background, and a
            // DrawableBanner is set from its resource id; any other Banner type leaves the page
            // blank.
            if (banner instanceof RemoteBanner) {
                Glide.with(getContext()).load(((RemoteBanner) banner).getUrl()).into(imageView);
            } else if (banner instanceof DrawableBanner) {
                imageView.setImageResource(((DrawableBanner) banner).getDrawable());
            }
            // The listener field is read at tap time, so it can be set after the pages exist;
            // position is fixed when the page is built.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onClick(position);
                    }
                }
            });
            // The same view must be added to the container and returned, because destroyItem
            // removes the object it was given.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
