/*
 * Shows a product's specification list in a vertical RecyclerView with sticky group headers.
 * onCreate applies the session's colors and copies the title and value string lists from the
 * launching intent into static fields. It then binds the views and builds the list. CityUtil reads
 * those static lists to make the rows, so they must be set before initView runs, and each row's
 * getProvince() value names its sticky group.
 */
package onliner.ir.talebian.woocommerce;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;

import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.addToCard.orderShop.DensityUtil;
import onliner.ir.talebian.woocommerce.fonts.TextViewSansBold;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class BeautifulRecyclerViewActivity extends AppCompatActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    RecyclerView.Adapter mAdapter;
    List<City> dataList = new ArrayList<>();
    /**
     * These are static so CityUtil can read them, and they outlive the activity. If reading the
     * extras throws, they keep the previous launch's data.
     */
    public static List<String> dataListTitle = new ArrayList<>();
    public static List<String> dataListValues = new ArrayList<>();
    @BindView(R.id.text_title_moshakhasat)
    TextViewSansBold name_mahsool;
    private String string_name_mahsool="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticky_recycler_view);

        Session session = new Session(this);

        // Failures here are only logged, so a bad stored color does not stop the screen from
        // opening.
        try {
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView titleBar = (TextView) findViewById(R.id.text_title_moshakhasat);
        titleBar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));

        // Any failure reading the extras, such as a missing extras bundle, is swallowed. In that
        // case the title stays an empty string.
        try {
            dataListTitle = getIntent().getExtras().getStringArrayList("title_moshakhasat");
            dataListValues = getIntent().getExtras().getStringArrayList("subtitle_moshakhasat");
            string_name_mahsool = getIntent().getExtras().getString("name_mahsool");
        } catch (Exception e) {
        }

        // Binding has to come before initView, which uses mRv and name_mahsool.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Rows are appended to this instance's own list, which starts empty.
        dataList.addAll(CityUtil.getCityList());

        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(manager);
        // The listener maps each position to a group name and a header view. The header height is
        // 40dp converted to pixels by DensityUtil.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //组名回调
                        if (dataList.size() > position) {
                            return dataList.get(position).getProvince();
                        }
                        return null;
                    }

                    // A fresh header view is inflated on each call. Positions past the end of the
                    // list return null, as getGroupName does.
                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        if (dataList.size() > position) {
                            View view = getLayoutInflater().inflate(R.layout.city_group, null, false);
                            ((TextView) view.findViewById(R.id.tv)).setText(dataList.get(position).getProvince());
                            return view;
                        } else {
                            return null;
                        }
                    }
                })
                .setGroupHeight(DensityUtil.dip2px(this, 40))
                .build();
        mRv.addItemDecoration(decoration);

        // The adapter shares dataList, so its rows line up with the group names looked up by
        // position.
        mAdapter = new SimpleAdapter(this, dataList);
        mRv.setAdapter(mAdapter);
        name_mahsool.setText(string_name_mahsool);

    }

}
