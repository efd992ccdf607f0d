/*
 * Describes a banner loaded from a URL, with optional placeholder and error drawables set through
 * chaining setters. When parceled, writeToParcel writes the url and then the two drawables'
 * bitmaps, and the Parcel constructor reads them back in that same order, so the two methods must
 * change together.
 */
package onliner.ir.talebian.woocommerce.bannerslider.banners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class RemoteBanner extends Banner implements Parcelable {

    private String url;
    private Drawable placeHolder;
    private Drawable errorDrawable;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Drawable getPlaceHolder() {
        return placeHolder;
    }

    /**
     * Returns this so calls can chain, as in new
     * RemoteBanner(url).setPlaceHolder(p).setErrorDrawable(e).
     */
    public RemoteBanner setPlaceHolder(Drawable placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public RemoteBanner setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    protected RemoteBanner(Parcel in) {
        // The url is read first to match the write order, and it comes back null if a null url was
        // written.
        url = in.readString();
        // Drawables travel as their bitmaps (or null) and are wrapped again here
        Bitmap placeHolderBitmap = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        placeHolder = placeHolderBitmap != null ? new BitmapDrawable(placeHolderBitmap) : null;
        Bitmap errorBitmap = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
        errorDrawable = errorBitmap != null ? new BitmapDrawable(errorBitmap) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // Only a BitmapDrawable can be written here. A null drawable is sent as null, and any
        // other Drawable subclass fails the cast with a ClassCastException.
        dest.writeValue(placeHolder != null ? ((BitmapDrawable) placeHolder).getBitmap() : null);
        dest.writeValue(errorDrawable != null ? ((BitmapDrawable) errorDrawable).getBitmap() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RemoteBanner> CREATOR =
            new Parcelable.Creator<RemoteBanner>() {
                @Override
                public RemoteBanner createFromParcel(Parcel in) {
                    return new RemoteBanner(in);
                }

                @Override
                public RemoteBanner[] newArray(int size) {
                    return new RemoteBanner[size];
                }
            };
}
