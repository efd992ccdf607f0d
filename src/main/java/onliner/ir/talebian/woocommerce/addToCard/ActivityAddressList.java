/*
 * Builds the address list from the JSON in the intent and hands it to AddressAdapter. Billing is
 * read before shipping, each only if present. A stored state code is turned back into its display
 * name through matching positions in UNITED_EN and UNITED. A missing or malformed extra is
 * swallowed and leaves an empty or partial list, so the screen still opens.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.recyclerAddress.AddressAdapter;
import onliner.ir.talebian.woocommerce.addToCard.recyclerAddress.AddressDataModel;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

/**
 * The account's saved addresses, from the ConfirmShipping reply passed as extra "json": row 0 is
 * billing and row 1 shipping, as AddressAdapter expects. A row is picked, edited or deactivated
 * there.
 */
public class ActivityAddressList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        Session session = new Session(getApplicationContext());
        // AddressAdapter parses the stored choice as a number
        if (session.getCheckedAddress().length() < 1) {
            session.setCheckedAddress("0");
        }

        List<AddressDataModel> dataModelList = new ArrayList<>();
        try {
            JSONObject addresses = new JSONObject(getIntent().getStringExtra("json")).getJSONObject("data").getJSONObject("addresses");
            // Rows are added only for types present, so if billing is absent, shipping ends up as
            // row 0.
            for (String type : new String[]{"billing", "shipping"}) {
                if (addresses.has(type)) {
                    JSONObject a = addresses.getJSONObject(type);
                    // indexOf gives -1 for an unknown or empty code, and position 0 is the
                    // placeholder. Only positions above 0 give a name; any other code shows an
                    // empty state.
                    int state = Arrays.asList(StateCityValueClass.UNITED_EN).indexOf(a.optString("state"));
                    dataModelList.add(new AddressDataModel(type, a.optString("first_name"), a.optString("last_name"),
                            a.optString("company"), a.optString("address_1"), a.optString("city"),
                            state > 0 ? StateCityValueClass.UNITED[state].trim() : "", a.optString("postcode"),
                            a.optString("email"), a.optString("phone"), a.optString("mobile")));
                }
            }
        } catch (Exception e) {
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An empty list still gets an adapter, so the screen opens with no rows instead of
        // failing.
        recyclerView.setAdapter(new AddressAdapter(this, dataModelList));
    }
}
