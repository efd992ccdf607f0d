/*
 * Supplies a ViewPager with banner pages, each an inflated image layout whose picture Glide loads
 * from the URL string at the same index of linkImages. The page count is whatever setCount last
 * stored, not the list size, and runBannerPagerAdapter has to run before the pager requests pages
 * because instantiateItem inflates through the LayoutInflater it creates. Each page's root view is
 * both added to the container and returned as the pager's key, which is why isViewFromObject
 * compares identity and destroyItem casts the key back to a View. Tapping any page starts
 * MainActivityGallery with the whole list.
 */
package onliner.ir.talebian.woocommerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.activities.MainActivityGallery;
import onliner.ir.talebian.woocommerce.util.ViewHelper;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Number of pages reported to the pager; it stays 0 until setCount is called and nothing in
     * this class ties it to linkImages.size().
     */
    private int count;
    private Context context;
    /**
     * Image URL strings indexed by page position, also handed whole to the gallery on tap; only
     * the two-argument constructor assigns it.
     */
    private ArrayList<String> linkImages;
    /**
     * Created by runBannerPagerAdapter and null before that call, since neither constructor sets
     * it.
     */
    private LayoutInflater mInflater;

    /**
     * The pager builds pages 0 to count minus 1, so with count 5 and a three-item list, positions
     * 3 and 4 are still instantiated and keep the placeholder set in instantiateItem.
     */
    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores only the context, so linkImages stays null with this constructor.
     */
    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    public BannerPagerAdapter(Context context, ArrayList<String> linkImages) {
        this.context = context;
        this.linkImages = linkImages;
    }

    /**
     * Call once, before the adapter is attached to a pager, because instantiateItem dereferences
     * mInflater directly.
     */
    public void runBannerPagerAdapter() {
        this.mInflater = LayoutInflater.from(this.context);
    }

    /**
     * instantiateItem returns the page view itself as the key, so a reference comparison is enough
     * to match a view to its page.
     */
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        String st;
        // Inflated with no parent and not attached here; container.addView below attaches it, so
        // the layout root's own layout parameters are not resolved against the container.
        View imageLayout = this.mInflater.inflate(R.layout.item_image_viewpager, null, false);
        ImageView imageView = ViewHelper.$(imageLayout, R.id.image);
        // With a non-empty list every page first shows the no_pic_onliner drawable, centred, so a
        // page whose load is skipped or throws keeps that image; with an empty list the layout's
        // own image is left as it is.
        if (!linkImages.isEmpty()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(ContextCompat.getDrawable(imageLayout.getContext(), R.drawable.no_pic_onliner));
        }
        // Positions 0 through 20 each load linkImages.get(position); any higher position matches
        // no case and keeps only the drawable set above. An index past the end of the list throws
        // IndexOutOfBoundsException, which that case's catch swallows before breaking, so position
        // 4 with a four-element list shows the placeholder.
        switch (position) {
            case 0:
                try {
                    st = "";
                    // Concatenating with the empty st always yields a String, so a null entry
                    // becomes the text "null". Glide shows no_pic_onliner while loading and
                    // booked_circle if the load fails, and the request is scoped to
                    // General.context rather than this adapter's context.
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(0))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception exception) {
                    break;
                }
            case 1:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(1))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e2) {
                    break;
                }
            case 2:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(2))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e3) {
                    break;
                }
            case 3:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(3))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e4) {
                    break;
                }
            case 4:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(4))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e5) {
                    break;
                }
            case 5:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(5))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e6) {
                    break;
                }
            case 6:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(6))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e7) {
                    break;
                }
            case 7:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(7))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e8) {
                    break;
                }
            case 8:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(8))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e9) {
                    break;
                }
            case 9:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(9))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e10) {
                    break;
                }
            case 10:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(10))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e11) {
                    break;
                }
            case 11:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(11))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e12) {
                    break;
                }
            case 12:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(12))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e13) {
                    break;
                }
            case 13:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(13))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e14) {
                    break;
                }
            case 14:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(14))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e15) {
                    break;
                }
            case 15:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(15))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e16) {
                    break;
                }
            case 16:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(16))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e17) {
                    break;
                }
            case 17:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(17))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e18) {
                    break;
                }
            case 18:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(18))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e19) {
                    break;
                }
            case 19:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(19))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e20) {
                    break;
                }
            // Last position the switch handles; from position 21 on, no image is requested.
            case 20:
                try {
                    st = "";
                    Glide.with(General.context)
                            .load(st + this.linkImages.get(20))
                            .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.booked_circle))
                            .into(imageView);
                    break;
                } catch (Exception e21) {
                    break;
                }
        }
        // Any exception while attaching the listener is swallowed, so the page is still added to
        // the container, only without click handling.
        try {
            // Tapping a banner opens the full gallery of all banner images
            imageLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(BannerPagerAdapter.this.context, MainActivityGallery.class);
                    // An ArrayList<String> passes through Intent's Serializable overload under the
                    // key linkImages, so the gallery receives every banner URL, not just the
                    // tapped one, and in the list's original order.
                    intent.putExtra("linkImages", BannerPagerAdapter.this.linkImages);
                    // Started from whatever context the adapter was given, not from
                    // General.context.
                    BannerPagerAdapter.this.context.startActivity(intent);
                }
            });
        } catch (Exception exception2) {
        }
        // The adapter adds the page to the container itself, as PagerAdapter requires, and the
        // returned view becomes the key later passed to isViewFromObject and destroyItem.
        container.addView(imageLayout);
        return imageLayout;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view instantiateItem returned for this position, so the cast holds for
        // every page this adapter created, and removing it drops it from the pager's container.
        container.removeView((View) object);
    }
}
