/*
 * Wraps a drawable resource id as a banner that can be passed through a Parcel. writeToParcel and
 * the Parcel constructor move that single int, boxed as an Integer, and CREATOR rebuilds instances
 * from it.
 */
package onliner.ir.talebian.woocommerce.bannerslider.banners;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

public class DrawableBanner extends Banner implements Parcelable {

    private int drawable;

    public DrawableBanner(@DrawableRes int drawable) {
        this.drawable = drawable;
    }

    @DrawableRes
    public int getDrawable() {
        return drawable;
    }

    protected DrawableBanner(Parcel in) {
        // Reads back the Integer boxed by writeValue. The cast and the auto-unboxing rely on
        // writeToParcel having written exactly that one value.
        drawable = (Integer) in.readValue(Drawable.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(drawable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DrawableBanner> CREATOR =
            new Parcelable.Creator<DrawableBanner>() {
                @Override
                public DrawableBanner createFromParcel(Parcel in) {
                    return new DrawableBanner(in);
                }

                @Override
                public DrawableBanner[] newArray(int size) {
                    return new DrawableBanner[size];
                }
            };
}
