package eu.long1.spacetablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the SpaceTabLayout library (eu.long1.spacetablayout), which can't be had here: a
 * bar of tabs under a ViewPager. The tabs are this layout's children as the app's layout declares
 * them, child i showing fragment i; the selected tab takes the button colour, the rest the tab colour.
 */
public class SpaceTabLayout extends LinearLayout {

    private ViewPager viewPager;
    private int tabColor, buttonColor;

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        // Takes nothing from attrs beyond what LinearLayout itself reads, so both colours stay 0,
        // which paints transparent, until setTabColor or setButtonColor is called.
        super(context, attrs);
    }

    public void initialize(int selectedIndex, ViewPager pager, FragmentManager fragmentManager, final List<Fragment> fragments) {
        viewPager = pager;
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                paint();
            }
        });
        for (int i = 0; i < getChildCount(); i++) {
            final int page = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        viewPager.setCurrentItem(selectedIndex, false);
        paint();
    }

    public void setTabColor(int color) {
        tabColor = color;
        paint();
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        paint();
    }

    private void paint() {
        setBackgroundColor(tabColor);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(viewPager != null && viewPager.getCurrentItem() == i ? buttonColor : tabColor);
        }
    }
}
