/*
 * BannerSlider calls this with the zero-based index of the tapped page.
 */
package onliner.ir.talebian.woocommerce.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
