/*
 * Shows the seller-list sort options as an activity styled as a dialog, with a fixed font, an
 * English locale and colours read from the session. Choosing any option just closes the activity.
 */
package onliner.ir.talebian.woocommerce.SallerCategory;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Locale;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class SallerActivitySortDialog extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the SERIF typeface app-wide with the bundled font before the layout is
        // inflated, so the views pick it up.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        try {
             // Forces the English locale on the base context's resources; if this throws, the
             // device locale stays.
             Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,    getBaseContext().getResources().getDisplayMetrics());
        }
        catch (Exception e)
        {

        }

        setContentView(R.layout.activity_sort_dialog);

        // Session colours are stored without the leading hash, so one is prepended; if parsing or
        // lookup fails, the default bar colours remain.
        try {
            Session session = new Session(this);
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        }
        catch (Exception e){
        }

        RadioGroup sortGroup = findViewById(R.id.sort_dialog);

        RadioButton visit = findViewById(R.id.rb_visit);
        RadioButton sales = findViewById(R.id.rb_sales);
        RadioButton vip = findViewById(R.id.rb_vip);
        RadioButton price_desc = findViewById(R.id.rb_price_desc);
        RadioButton price_asc = findViewById(R.id.rb_price_asc);
        RadioButton newest = findViewById(R.id.rb_newest);

        // Any change of the checked button, whichever it is, finishes the activity at once.
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                finish();
           }
        });
    }

}
