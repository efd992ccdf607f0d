/*
 * Reads a search phrase from a text field and opens CategoryTwo with it in the titlesearch extra.
 * The keyboard's search key and the search button both run the same check and launch.
 */
package onliner.ir.talebian.woocommerce.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;

/**
 * Takes the words to look for and opens CategoryTwo in its search mode (extra titlesearch).
 */
public class ActivitySearch extends AppCompatActivity {

    private EditText search_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swaps the serif typeface before the layout is inflated, so the views built from it
        // already get the asset font.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");
        setContentView(R.layout.activity_search);
        search_text = findViewById(R.id.search_text);
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; for any other action, returning false lets
                // the editor do its default.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimmed first, so "  shoes " is sent as "shoes" and input made only of spaces counts as
        // empty.
        String words = search_text.getText().toString().trim();
        // An empty phrase shows a short toast and starts nothing.
        if (words.length() < 1) {
            Toast.makeText(this, "عبارت مورد نظر را وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(ActivitySearch.this, CategoryTwo.class);
        intent.putExtra("titlesearch", words);
        startActivity(intent);
    }
}
