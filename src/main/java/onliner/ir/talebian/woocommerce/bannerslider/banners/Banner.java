package onliner.ir.talebian.woocommerce.bannerslider.banners;

/**
 * A page of the banner slider.
 */
public abstract class Banner {
}
