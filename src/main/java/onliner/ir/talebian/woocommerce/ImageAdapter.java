/*
 * Adapter that shows a fixed array of remote image URLs, one ImageView per position. Each image
 * loads through Glide and shows a fallback picture while loading or on failure. The count and the
 * items come straight from mThumbIds, and every item id is zero.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    public ImageAdapter(Context c) {

        mContext = c;
    }


    public int getCount() {
        return mThumbIds.length;
    }

    /**
     * Returns the URL string at the position, and an out-of-range position throws.
     */
    public Object getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * Every position reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is never taken.
        ImageView imageView = new ImageView(mContext);

        // Glide is given General.context rather than mContext, so the request follows that
        // context's lifecycle.
        Glide.with(General.context)
                .load("" + mThumbIds[position])
                .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner))
                .into(imageView);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each cell fills the parent's width and is 200 pixels tall, with the image scaled to fit
        // inside it.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
        return imageView;
    }

    // references to our images
    public String[] mThumbIds = {
            "http://shop.example/gallery/img/full1.jpg", "http://shop.example/gallery/img/full2.jpg",
            "http://shop.example/gallery/img/full3.jpg", "http://shop.example/gallery/img/full4.jpg",
            "http://shop.example/gallery/img/full5.jpg", "http://shop.example/gallery/img/full6.jpg",
            "http://shop.example/gallery/img/full7.jpg", "http://shop.example/gallery/img/full8.jpg",
            "http://shop.example/gallery/img/full9.jpg", "http://shop.example/gallery/img/full10.jpg",
            "http://shop.example/gallery/img/full11.jpg", "http://shop.example/gallery/img/full12.jpg",
            "http://shop.example/gallery/img/full13.jpg", "http://shop.example/gallery/img/full14.jpg",
            "http://shop.example/gallery/img/full15.jpg",


            "http://shop.example/gallery/img/ful1.jpg",
            "http://shop.example/gallery/img/ful3.jpg", "http://shop.example/gallery/img/ful4.jpg",
            "http://shop.example/gallery/img/ful5.jpg", "http://shop.example/gallery/img/ful6.jpg",

            "http://shop.example/gallery/img/ful9.jpg","http://shop.example/gallery/img/ful10.jpg",
            "http://shop.example/gallery/img/ful2.jpg","http://shop.example/gallery/img/ful7.jpg",
    };
}
