/*
 * Shows the address form, fills it from the intent extras when editing, and on save posts every
 * field with the address type through SaveAddress. The state spinner lists UNITED, and the chosen
 * position indexes UNITED_EN for the value sent. Both arrays must therefore keep the same order,
 * and position 0 counts as no choice. On a true status, Session records which address is chosen
 * and that an address exists, and the screen closes. Otherwise the server's message or a generic
 * error toast is shown.
 */
package onliner.ir.talebian.woocommerce.addToCard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

/**
 * The address form. Extras: PAGE_STATUS 0 = new, 1 = edit (then the field extras NAME, FAMILY,
 * COMPANY, ADDRESS, CITY, STATE (the province's name), POSTCODE, EMAIL, PHONE, MOBILE), TYPE
 * "billing" or "shipping". Saving posts edit_address with status "active" and makes the saved
 * address the chosen one.
 */
public class ActivityAddAddressList extends StateCityValueClass {

    private Session session;
    private String type;
    private EditText et_name, et_family, et_company, et_address, et_city, et_postcode, et_email, et_phone, et_mobile;
    private Spinner spinner_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        session = new Session(getApplicationContext());

        et_name = (EditText) findViewById(R.id.et_name);
        et_family = (EditText) findViewById(R.id.et_family);
        et_company = (EditText) findViewById(R.id.et_company);
        et_address = (EditText) findViewById(R.id.et_address);
        et_city = (EditText) findViewById(R.id.et_city);
        et_postcode = (EditText) findViewById(R.id.et_postcode);
        et_email = (EditText) findViewById(R.id.et_email);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_state.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, UNITED));

        // A missing TYPE extra becomes the text "null", so the later type.equals never throws.
        type = "" + getIntent().getStringExtra("TYPE");
        if (getIntent().getIntExtra("PAGE_STATUS", 0) == 1) {
            et_name.setText(getIntent().getStringExtra("NAME"));
            et_family.setText(getIntent().getStringExtra("FAMILY"));
            et_company.setText(getIntent().getStringExtra("COMPANY"));
            et_address.setText(getIntent().getStringExtra("ADDRESS"));
            et_city.setText(getIntent().getStringExtra("CITY"));
            et_postcode.setText(getIntent().getStringExtra("POSTCODE"));
            et_email.setText(getIntent().getStringExtra("EMAIL"));
            et_phone.setText(getIntent().getStringExtra("PHONE"));
            et_mobile.setText(getIntent().getStringExtra("MOBILE"));
            // Starts at 1 because position 0 is not a state. Names are compared after trim, so
            // padding in UNITED does not block a match. With no match the spinner stays at 0, and
            // the save check then fails until a state is picked. If several entries match, the
            // last one wins.
            for (int i = 1; i < UNITED.length; i++) {
                if (UNITED[i].trim().equals("" + getIntent().getStringExtra("STATE"))) {
                    spinner_state.setSelection(i);
                }
            }
        }

        findViewById(R.id.btn_save_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, family, address, mobile and a state past position 0 are required. Company,
                // city, postcode, email and phone may be empty.
                if (et_name.getText().length() < 1 || et_family.getText().length() < 1 || et_address.getText().length() < 1
                        || et_mobile.getText().length() < 1 || spinner_state.getSelectedItemPosition() < 1) {
                    Toast.makeText(ActivityAddAddressList.this, "لطفا همه فیلدهای ستاره دار را پر کنید", Toast.LENGTH_SHORT).show();
                } else {
                    new SaveAddress().execute();
                }
            }
        });
    }

    public class SaveAddress extends AsyncTask {
        private String result;
        /**
         * Built when the task object is created in onClick on the UI thread, not in
         * doInBackground. The views are read there, so the request carries the form as it was at
         * the tap. Values without the empty-string prefix, such as the token, still reach
         * URLEncoder safely through the "" + field[1] below.
         */
        private String[][] fields = {
                {"action", "edit_address"}, {"addressType", type}, {"userToken", session.getUserToken()}, {"status", "active"},
                {"first_name", "" + et_name.getText()}, {"last_name", "" + et_family.getText()},
                {"company", "" + et_company.getText()}, {"address_1", "" + et_address.getText()},
                {"city", "" + et_city.getText()}, {"state", UNITED_EN[spinner_state.getSelectedItemPosition()]},
                {"postcode", "" + et_postcode.getText()}, {"email", "" + et_email.getText()},
                {"phone", "" + et_phone.getText()}, {"mobile", "" + et_mobile.getText()},
                {"master_vendor_id", getString(R.string.master_vendor_id)}};

        @Override
        protected String doInBackground(Object[] params) {
            try {
                String q = "";
                for (String[] field : fields) {
                    // The & is added before every pair except the first, giving
                    // action=edit_address&addressType=billing&... in the order of fields.
                    q += (q.length() > 0 ? "&" : "") + URLEncoder.encode(field[0], "utf8") + "=" + URLEncoder.encode("" + field[1], "utf8");
                }
                URLConnection conn = new URL(General.HOST_ADDRESS).openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(q);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                // Also kept in the field, because onPostExecute reads result rather than its own
                // argument.
                result = "" + sb;
                return result;
            } catch (Exception e) {
                // On failure result stays null. Parsing it in onPostExecute then throws, and the
                // generic error toast is shown.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            try {
                // Parsed as it arrives. Unlike the login and review replies, no text before the
                // status key is stripped here.
                JSONObject json = new JSONObject(result);
                if (json.getBoolean("status")) {
                    Toast.makeText(ActivityAddAddressList.this, "آدرس با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                    // The chosen address is stored as a row index: "1" for shipping and "0" for
                    // anything else. This matches the billing-then-shipping order built by
                    // ActivityAddressList.
                    session.setCheckedAddress(type.equals("shipping") ? "1" : "0");
                    // The flag is stored as the text "true", not as a boolean.
                    session.setAddressValue("true");
                    finish();
                } else {
                    // On failure the message is read from data.message. A reply without it throws
                    // and shows the generic error toast instead.
                    Toast.makeText(ActivityAddAddressList.this, json.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(ActivityAddAddressList.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
