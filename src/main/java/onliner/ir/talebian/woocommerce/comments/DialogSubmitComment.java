/*
 * Reads the product id and title from the Intent and checks the name and text when send is
 * pressed, then runs SubmitComment. That task posts the form, with the session's token and email
 * and the app's master_vendor_id, to General.HOST_ADDRESS on a background thread. On the UI thread
 * the reply is cut to start at its "status" key and parsed as JSON. The visible progress bar marks
 * a request in flight and blocks a second send.
 */
package onliner.ir.talebian.woocommerce.comments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

/**
 * The review form of a product (extras name_mahsool and idd, the product id): name, text and a
 * rating, sent as insertComment; a true status closes it with a toast.
 */
public class DialogSubmitComment extends AppCompatActivity {

    private Session session;
    private String idd;
    private EditText etName, etContent;
    private RatingBar ratingBar;
    private TextView tvError, submit;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_comment);
        session = new Session(this);
        // idd is posted as post_ID; if the extra is missing, "" + null sends the text "null".
        idd = getIntent().getStringExtra("idd");
        ((TextView) findViewById(R.id.submit_comment_title)).setText("" + getIntent().getStringExtra("name_mahsool"));
        etName = (EditText) findViewById(R.id.submit_comment_name);
        etContent = (EditText) findViewById(R.id.submit_comment_text);
        ratingBar = (RatingBar) findViewById(R.id.submit_comment_rating);
        tvError = (TextView) findViewById(R.id.submit_comment_error);
        progressBar = (ProgressBar) findViewById(R.id.submit_comment_progress);
        submit = (TextView) findViewById(R.id.submit_comment_send);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-string prefix turns the Editable into its text; trimming makes entries
                // of only spaces count as empty. The name is checked before the text, so only the
                // first missing field's message shows.
                String userName = "" + etName.getText();
                String userContent = "" + etContent.getText();
                if (userName.trim().length() < 1) {
                    tvError.setText("لطفا نام خود را وارد نمایید");
                } else if (userContent.trim().length() < 1) {
                    tvError.setText("لطفا متن خود را وارد نمایید");
                } else if (progressBar.getVisibility() != View.VISIBLE) {
                    tvError.setText("");
                    progressBar.setVisibility(View.VISIBLE);
                    // The cast drops half stars, so a rating of 3.5 is sent as "3".
                    new SubmitComment(userContent, userName, "" + (int) ratingBar.getRating()).execute();
                }
            }
        });
    }

    /**
     * The reply is kept in the result field for onPostExecute; the value that doInBackground
     * returns is not read there.
     */
    public class SubmitComment extends AsyncTask {
        private String result;
        private String comment, name, rating;

        SubmitComment(String comment, String name, String rating) {
            this.comment = comment;
            this.name = name;
            this.rating = rating;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Every key and value is URL-encoded as UTF-8 and joined with '&', so spaces, '&'
                // or non-Latin text in the review cannot break the form body.
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("insertComment", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("comment", "utf8") + "=" + URLEncoder.encode("" + comment, "utf8");
                data += "&" + URLEncoder.encode("post_ID", "utf8") + "=" + URLEncoder.encode("" + idd, "utf8");
                data += "&" + URLEncoder.encode("rating", "utf8") + "=" + URLEncoder.encode("" + rating, "utf8");
                data += "&" + URLEncoder.encode("name", "utf8") + "=" + URLEncoder.encode("" + name, "utf8");
                data += "&" + URLEncoder.encode("googleID", "utf8") + "=" + URLEncoder.encode("" + session.getUserEmail(), "utf8");
                // General.context must be set by this point; if it is not, the exception is caught
                // and the task ends with no result.
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
                URLConnection conn = new URL("" + General.HOST_ADDRESS).openConnection();
                // Setting output on makes an HTTP connection send a POST; the 12000 ms limit
                // covers connecting only.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The lines are joined without newlines, which does no harm to a one-line JSON
                // reply.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                // Everything before the first "status": is dropped and the object is rebuilt from
                // there, so 'x{"status":true}' becomes '{"status":true}'. This works only if
                // status is the first key; any keys before it are lost. With no such key, index 1
                // throws, and result stays null.
                result = "{\"status\":" + sb.toString().split("\"status\":", 2)[1];
                return result;
            } catch (Exception e) {
                // Any failure leaves result null, and onPostExecute shows the connection error.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The bar is hidden before the reply is handled, so the form can be sent again
            // whatever the outcome.
            progressBar.setVisibility(View.GONE);
            try {
                // A null or malformed result, or a missing status key, makes this throw, and the
                // catch below shows the connection error text.
                JSONObject res = new JSONObject(result);
                if (res.getBoolean("status")) {
                    Toast.makeText(DialogSubmitComment.this, "نظر شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // optString gives an empty string when the reply has no message.
                    tvError.setText(res.optString("message"));
                }
            } catch (Exception e) {
                tvError.setText("خطا در ارتباط با سرور");
            }
        }
    }
}
