/*
 * Implements the gallery's MediaLoader by loading one image URL through Glide into the full view
 * and the thumbnail. Both loads use the same drawable as placeholder and error image. isImage
 * always reports an image.
 */
package onliner.ir.talebian.woocommerce.activities;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import onliner.ir.talebian.woocommerce.R;

public class PicassoImageLoader implements MediaLoader {
    private Integer thumbnailWidth;
    private Integer thumbnailHeight;
    private String url;

    public PicassoImageLoader(String url) {
        this.url=url;
    }

    public PicassoImageLoader(String url, Integer thumbnailWidth, Integer thumbnailHeight) {
            this.url=url;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        // The full image is loaded at the view's own size, with the placeholder shown while
        // loading and on failure.
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                .placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner)
                )
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        // Thumbnails are decoded at 150×150 and fitted inside that box, matching
        // setThumbnailSize(150) in the gallery activity.
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                .placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner)
                .override(150,150)
                        .fitCenter()
                )
                .into(thumbnailView);
    }
}
