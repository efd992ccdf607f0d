/*
 * Binds AddressDataModel rows into row_item_address views and turns each tap into Session writes
 * plus closing the host activity. Choosing a row by its radio button or its card saves the row's
 * index, sets the address value to "true" and finishes the activity. Deleting asks for
 * confirmation, then starts a runDeActiveAddress task that posts a "deactive" request for the
 * row's billing or shipping type and resets the saved index. The task form-encodes its fields,
 * posts them to General.HOST_ADDRESS and, when the reply's status is true, clears the send-type
 * values in Session. The shared session field is assigned in onCreateViewHolder, which
 * RecyclerView calls before any bind.
 */
package onliner.ir.talebian.woocommerce.addToCard.recyclerAddress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddAddressList;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

/**
 * Lists saved addresses with a radio selection. The selected row is kept in Session as its
 * position index written as a decimal string, so the choice outlives this screen. The edit
 * handlers open the row's own address type.
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;

    private LayoutInflater inflater;

    /**
     * The constructor replaces this empty default with the list it is given; each element must be
     * an AddressDataModel, because onBindViewHolder casts it.
     */
    private List data = Collections.emptyList();

    /**
     * Reloaded from Session on every bind, so it follows the stored choice rather than taps
     * remembered only in this adapter.
     */
    private int lastSelectedPosition;

    /**
     * Shared by the bind code, the click handlers and the inner task.
     */
    private Session session;

    public AddressAdapter(Activity context, List data) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_item_address, parent, false);
        // A new Session is made for every holder that is created and replaces the field; each one
        // is built from the same activity.
        session = new Session(context);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This parse runs outside the try block below, so the stored value must be a decimal int.
        // Example: a stored "1" makes row 1 checked and every other row unchecked.
        lastSelectedPosition = Integer.parseInt(session.getCheckedAddress());
        final MyHolder myHolder = (MyHolder) holder;

        // An element of any other type makes this cast throw before the try block starts.
        final AddressDataModel current = (AddressDataModel) data.get(position);

        // Any exception from here on is caught at the end and discarded; views set before the
        // throw keep their new values.
        try {


            // Because the check state is recomputed on every bind, notifyDataSetChanged after a
            // selection unchecks the row that was selected before.
            myHolder.radioButton.setChecked(lastSelectedPosition == position);

            // Joined with one space; Java string concatenation shows a null part as "null".
            myHolder.tvName.setText(current.getName() + " " + current.getFamily());
            myHolder.tvState.setText(current.getState());
            myHolder.tvCity.setText(current.getCity());
            myHolder.tvAddress.setText(current.getAddress());
            myHolder.tvPostalCode.setText(current.getPostalCode());
            myHolder.tvMobile.setText(current.getMobile());
            myHolder.tvTel.setText(current.getTel());

            myHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position + "" stores row 2 as "2", the same decimal form that parseInt reads
                    // back during binding.
                    session.setCheckedAddress(position + "");
                    lastSelectedPosition = position;
                    notifyDataSetChanged();
                    // Set together with the index so other screens can see that an address was
                    // chosen.
                    session.setAddressValue("true");
                    context.finish();
                    // Shows the index string that was just stored.
                    Toast.makeText(context, "" + session.getCheckedAddress(), Toast.LENGTH_SHORT).show();

                }
            });

            // A tap on the card does the same as the radio button, without the toast.
            myHolder.card_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    session.setCheckedAddress(position + "");
                    lastSelectedPosition = position;
                    notifyDataSetChanged();
                    session.setAddressValue("true");
                    context.finish();
                }
            });

            myHolder.delete_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves both dialog buttons; which tells them apart.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    // Only "billing" and "shipping" send a request. For any other
                                    // type no request is sent and the saved index stays as it was,
                                    // but the activity still finishes below.
                                    if (current.getAddressType().equals("billing")) {
                                        // Only the type, the user token and status "deactive"
                                        // carry values; the ten address fields go as empty
                                        // strings. After a billing delete the saved index becomes
                                        // "1".
                                        new runDeActiveAddress("edit_address", "billing", session.getUserToken(), "deactive", "", "", "", "", "", "", "", "", "", "").execute();
                                        session.setCheckedAddress("1");
                                    } else if (current.getAddressType().equals("shipping")) {
                                        new runDeActiveAddress("edit_address", "shipping", session.getUserToken(), "deactive", "", "", "", "", "", "", "", "", "", "").execute();
                                        // After a shipping delete the saved index becomes "0".
                                        session.setCheckedAddress("0");
                                    }

                                    // Runs right after execute(), so the list closes while the
                                    // request is still running.
                                    context.finish();

                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("آیا از حذف آدرس مطمئن هستید ؟").setPositiveButton("بله", dialogClickListener)
                            .setNegativeButton("خیر", dialogClickListener).show();

                }
            });

            // Only rows 0 and 1 get an edit handler; the editor opens with the row's address type.
            // PAGE_STATUS 1 and the current field values are passed to the editor.
            if (position == 0) {
                // Sends the row's fields and the user token so the editor opens filled in.
                myHolder.edit_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityAddAddressList.class);
                        intent.putExtra("PAGE_STATUS", 1);
                        intent.putExtra("TYPE", current.getAddressType());
                        intent.putExtra("TOKEN", session.getUserToken());
                        intent.putExtra("STATE", "active");
                        intent.putExtra("NAME", current.getName());
                        intent.putExtra("FAMILY", current.getFamily());
                        intent.putExtra("COMPANY", current.getCompany());
                        intent.putExtra("ADDRESS", current.getAddress());
                        intent.putExtra("CITY", current.getCity());
                        intent.putExtra("STATE", current.getState());
                        intent.putExtra("POSTCODE", current.getPostalCode());
                        intent.putExtra("EMAIL", current.getEmail());
                        intent.putExtra("PHONE", current.getTel());
                        intent.putExtra("MOBILE", current.getMobile());

                        // overridePendingTransition(0, 0) turns off the transition animation, and
                        // finish() takes this list off the back stack.
                        context.startActivity(intent);
                        context.overridePendingTransition(0, 0);
                        context.finish();
                    }
                });
            }

            if (position == 1) {
                myHolder.edit_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityAddAddressList.class);
                        intent.putExtra("PAGE_STATUS", 1);
                        intent.putExtra("TYPE", current.getAddressType());
                        intent.putExtra("TOKEN", session.getUserToken());
                        intent.putExtra("STATE", "active");
                        intent.putExtra("NAME", current.getName());
                        intent.putExtra("FAMILY", current.getFamily());
                        intent.putExtra("COMPANY", current.getCompany());
                        intent.putExtra("ADDRESS", current.getAddress());
                        intent.putExtra("CITY", current.getCity());
                        intent.putExtra("STATE", current.getState());
                        intent.putExtra("POSTCODE", current.getPostalCode());
                        intent.putExtra("EMAIL", current.getEmail());
                        intent.putExtra("PHONE", current.getTel());
                        intent.putExtra("MOBILE", current.getMobile());

                        context.startActivity(intent);
                        context.overridePendingTransition(0, 0);
                        context.finish();
                    }
                });
            }

        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // One row per list element.
        return data.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets values on
     * them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;
        TextView tvCity;
        TextView tvAddress;
        TextView tvPostalCode;
        TextView tvMobile;
        TextView tvTel;
        LinearLayout card_address;
        RadioButton radioButton;
        ImageView edit_address;
        ImageView delete_address;

        MyHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvPostalCode = (TextView) itemView.findViewById(R.id.tv_postalcode);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tvTel = (TextView) itemView.findViewById(R.id.tv_tel);
            card_address = (LinearLayout) itemView.findViewById(R.id.card_address);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            edit_address = (ImageView) itemView.findViewById(R.id.edit_address);
            delete_address = (ImageView) itemView.findViewById(R.id.delete_address);
        }
    }

    /**
     * A raw AsyncTask: doInBackground runs off the main thread, and onPostExecute then runs on the
     * main thread, where it can show toasts and finish the activity.
     */
    public class runDeActiveAddress extends AsyncTask {


        /**
         * Set by doInBackground and read by onPostExecute in place of the passed result; it stays
         * null when the request fails.
         */
        private String result;
        private String phoneSabet;
        private String deviceId;
        private String nameVET;
        private String familyET;
        private String addressET;
        private String phoneET;

        /**
         * These hold the values posted as form fields, in the order they appear in the body.
         */
        String action;
        String addressType;
        String userToken;
        String status;
        String firstName;
        String lastName;
        String company;
        String address;
        String city;
        String state;
        String postCode;
        String email;
        String phone;
        String mobile;

        runDeActiveAddress(String action, String addressType, String userToken, String status, String firstName, String lastName, String company, String address, String city, String state, String postCode, String email, String phone, String mobile) {
            this.action = action;
            this.addressType = addressType;
            this.userToken = userToken;
            this.status = status;
            this.firstName = firstName;
            this.lastName = lastName;
            this.company = company;
            this.address = address;
            this.city = city;
            this.state = state;
            this.postCode = postCode;
            this.email = email;
            this.phone = phone;
            this.mobile = mobile;
        }

        /**
         * Read when the task is created, so every task posts to the host address that is current
         * at that moment.
         */
        private String linkcon = General.HOST_ADDRESS;

        @Override
        protected String doInBackground(Object[] arg0) {

            try {
                // Builds a form body: each key and value is URL-encoded as UTF-8, and pairs are
                // joined with "&".
                String data = URLEncoder.encode("action", "UTF-8")
                        + "=" + URLEncoder.encode("edit_address", "UTF-8");

                data += "&" + URLEncoder.encode("addressType", "UTF-8") + "="
                        + URLEncoder.encode("" + addressType, "UTF-8");

                data += "&" + URLEncoder.encode("userToken", "UTF-8") + "="
                        + URLEncoder.encode("" + userToken, "UTF-8");

                data += "&" + URLEncoder.encode("status", "UTF-8") + "="
                        + URLEncoder.encode("" + status, "UTF-8");

                data += "&" + URLEncoder.encode("first_name", "UTF-8") + "="
                        + URLEncoder.encode("" + firstName, "UTF-8");

                data += "&" + URLEncoder.encode("last_name", "UTF-8") + "="
                        + URLEncoder.encode("" + lastName, "UTF-8");

                data += "&" + URLEncoder.encode("company", "UTF-8") + "="
                        + URLEncoder.encode("" + company, "UTF-8");

                data += "&" + URLEncoder.encode("address_1", "UTF-8") + "="
                        + URLEncoder.encode("" + address, "UTF-8");

                data += "&" + URLEncoder.encode("city", "UTF-8") + "="
                        + URLEncoder.encode("" + city, "UTF-8");

                data += "&" + URLEncoder.encode("state", "UTF-8") + "="
                        + URLEncoder.encode("" + state, "UTF-8");

                data += "&" + URLEncoder.encode("postcode", "UTF-8") + "="
                        + URLEncoder.encode("" + postCode, "UTF-8");

                data += "&" + URLEncoder.encode("email", "UTF-8") + "="
                        + URLEncoder.encode("" + email, "UTF-8");

                data += "&" + URLEncoder.encode("phone", "UTF-8") + "="
                        + URLEncoder.encode("" + phone, "UTF-8");

                data += "&" + URLEncoder.encode("mobile", "UTF-8") + "="
                        + URLEncoder.encode("" + mobile, "UTF-8");

                // The master vendor id comes from string resources through General.context rather
                // than from the constructor.
                data += "&" + URLEncoder.encode("master_vendor_id", "UTF-8") + "="
                        + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "UTF-8");


                URL url = new URL(linkcon + "");
                URLConnection conn = url.openConnection();
                // With output enabled, an HTTP connection sends this request as a POST.
                conn.setDoOutput(true);
                // This limit covers only the connect phase; no read timeout is set, so a slow
                // reply can still block this worker thread.
                conn.setConnectTimeout(12000); // zaman baraye oonke mored internet nadarim khyeli dir nashe
                // Uses the platform default charset, which is harmless here because the
                // URL-encoded body is plain ASCII.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data + "");
                // Flushes the body before the reply is read; the writer is not closed here.
                wr.flush();

                // The response is decoded as UTF-8, and lines are joined without separators.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"), 8);

                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();

                // Stored for onPostExecute, which reads this field instead of its parameter.
                result = "" + sb;

                return sb.toString();

            } catch (Exception e) {

            }
            // Reached after any exception; result keeps its null value, so onPostExecute does
            // nothing.
            return null;
        }

        @Override
        protected void onPostExecute(Object json) {
            super.onPostExecute(json);
            try {
                if (result != null) {

                    //Parse Content
                    try {
                        // Drops anything before the first "status": key. Example: a reply of
                        // xx{"status":true} gives split[1] = true}, and result becomes
                        // {"status":true}.
                        String split[] = result.split("\"status\":", 2);
                        // With no "status": key, split has one element, split[1] throws, and the
                        // catch leaves result unchanged.
                        result = "{\"status\":" + split[1];
                    } catch (Exception e) {

                    }
                    // A result that is still not valid JSON throws here, and the outer catch stops
                    // the method without a toast.
                    JSONObject jsonObject = new JSONObject(result);

                    // getBoolean throws when status is missing or not a boolean, so only a true
                    // status shows the success toast.
                    if (jsonObject.getBoolean("status")) {
                        Toast.makeText(context, "آدرس با موفقیت حذف شد", Toast.LENGTH_SHORT).show();
                        // Clears the two send-type values in Session after a successful delete.
                        session.setSendTypePosition("");
                        session.setSendBuyType("");
                        context.finish();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}
