/*
 * Opens the profile pager on its wishlist tab by writing currentFragment into the launching intent
 * before the pager's own creation runs; any value the caller put there is replaced.
 */
package onliner.ir.talebian.woocommerce.favoriteProduct;

import android.os.Bundle;

import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;

/**
 * The wishlist screen: the profile pager opened on its wishlist tab, FragmentFave.
 */
public class ActivityFavoriteProduct extends ActivityProfilePager {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("currentFragment", "FragmentFave");
        super.onCreate(savedInstanceState);
    }
}
