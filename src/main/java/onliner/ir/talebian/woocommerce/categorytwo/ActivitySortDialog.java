/*
 * Shows sort options and an in-stock toggle as a small activity. It reads and writes the static
 * strings General.sortFilter and General.statusExists, which are its only output. The current
 * values decide which controls start checked. The first change to either control stores the new
 * value and closes the activity, so each opening records one choice.
 */
package onliner.ir.talebian.woocommerce.categorytwo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Locale;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;

public class ActivitySortDialog extends Activity {

    private RadioButton rb_visit;
    private RadioButton rb_sales;
    private RadioButton rb_vip;
    private RadioButton rb_price_desc;
    private RadioButton rb_price_asc;
    private RadioButton rb_newest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The font override runs before the layout is inflated, so the views built below use it.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // The English configuration is applied before setContentView, so the layout is
            // inflated under it. Any failure is ignored and the device locale is kept.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception ex) {
        }
        setContentView(R.layout.activity_sort_dialog);
        RadioGroup rg = findViewById(R.id.sort_dialog);
        rb_visit = findViewById(R.id.rb_visit);
        rb_sales = findViewById(R.id.rb_sales);
        rb_vip = findViewById(R.id.rb_vip);
        rb_price_desc = findViewById(R.id.rb_price_desc);
        rb_price_asc = findViewById(R.id.rb_price_asc);
        rb_newest = findViewById(R.id.rb_newest);
        // Matching is a case-sensitive substring test, checked in order with the first match
        // winning. For example, "Inexpensive" does not contain "Expensive", so it reaches the
        // ascending-price button. Any value that matches none of them, such as "date", selects
        // newest.
        if (General.sortFilter.contains("view")) {
            rb_visit.setChecked(true);
        } else if (General.sortFilter.contains("sale")) {
            rb_sales.setChecked(true);
        } else if (General.sortFilter.contains("featured")) {
            rb_vip.setChecked(true);
        } else if (General.sortFilter.contains("Expensive")) {
            rb_price_desc.setChecked(true);
        } else if (General.sortFilter.contains("Inexpensive")) {
            rb_price_asc.setChecked(true);
        } else {
            rb_newest.setChecked(true);
        }
        // The listener is attached after the initial check is set, so that preselection does not
        // store a value or close the dialog.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_visit.isChecked()) {
                    General.sortFilter = "view";
                } else if (rb_sales.isChecked()) {
                    General.sortFilter = "sale";
                } else if (rb_vip.isChecked()) {
                    General.sortFilter = "featured";
                } else if (rb_price_desc.isChecked()) {
                    General.sortFilter = "Expensive";
                } else if (rb_price_asc.isChecked()) {
                    General.sortFilter = "Inexpensive";
                } else {
                    // Newest, or no recognised button, is stored as "date", which the preselection
                    // above maps back to newest.
                    General.sortFilter = "date";
                }
                // Closes on the first change, so the user cannot pick twice in one opening.
                finish();
            }
        });


        final CheckBox check_box_stock_toggle = findViewById(R.id.check_box_stock_toggle);
        check_box_stock_toggle.setText("نمایش محصولات موجود");
        // Only the exact text "true" checks the box; any other value leaves it unchecked.
        if (General.statusExists.equals("true")) {
            check_box_stock_toggle.setChecked(true);
        } else {
            check_box_stock_toggle.setChecked(false);
        }
        // Attached after setChecked above, so the initial state does not trigger a write or
        // finish.
        check_box_stock_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check_box_stock_toggle.setText("نمایش محصولات موجود");
                if (isChecked) {
                    General.statusExists = "true";
                    finish();

                } else {
                    General.statusExists = "false";
                    finish();
                }
            }
        });

    }
}
