/*
 * Variation picker for a variable product. onCreate parses the variations extra once into parallel
 * per-level lists (colour, picture, text1 to text3), where index i always means variation i, plus
 * first-seen unique option lists that feed the pickers. Each choice filters the rows left by the
 * level above into that level's selected lists and clears everything below. It then either fills
 * the next spinner or, when nothing is left to choose, stores the variation id in
 * idSelectedMahsool and shows its price and buy button. Buy sends product_id and that variation id
 * to the cart screen and closes the picker.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;
import onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

/**
 * "Edit purchase": picks one variation of a variable product (extras id, namefa and variations,
 * the product reply's variations array), level by level: colour, picture, then up to three text
 * options. When one variation is fixed (idSelectedMahsool) its price and the buy button show; buy
 * adds it to the cart. Row i of every *_orig list is variation i ("" where it lacks that attribute).
 */
public class VirayeshKharidd extends AppCompatActivity {

    SlidingUpPanelLayout mLayout;
    /**
     * These hold the current colour swatch and picture choice; the unselect methods reset them to
     * empty.
     */
    String selectedColorLayout = "", selectedColorOption = "", selectedImagelayout = "";
    View color1l, color2l, color3l, color4l, color5l, color6l, color7l, color8l;
    View imagelayout, text1layout, text2layout, text3layout;
    CircleImageView image1l, image2l, image3l, image4l, image5l, image6l, image7l, image8l;
    /**
     * attributes_length is the largest attribute count of any variation. option_image_size and
     * option_text1_size count variations that have a picture, or at least one text attribute; they
     * do not count distinct options. idSelectedMahsool is the chosen variation id and stays 0
     * until a choice fixes one.
     */
    int attributes_length, option_image_size, option_text1_size, idSelectedMahsool;
    /**
     * Listeners for the three spinners, chosen in onCreate by whether a colour or picture level
     * comes first.
     */
    AdapterView.OnItemSelectedListener spin1er, spin2er, spin3er;

    /**
     * One entry per variation, "" when that variation has no colour.
     */
    ArrayList<String> option_color_orig = new ArrayList<>();
    ArrayList<String> value_image_orig = new ArrayList<>(), option_image_orig = new ArrayList<>(), name_image_orig = new ArrayList<>();
    ArrayList<String> value_text1_orig = new ArrayList<>(), option_text1_orig = new ArrayList<>(), name_text1_orig = new ArrayList<>();
    ArrayList<String> value_text2_orig = new ArrayList<>(), option_text2_orig = new ArrayList<>(), name_text2_orig = new ArrayList<>();
    ArrayList<String> value_text3_orig = new ArrayList<>(), option_text3_orig = new ArrayList<>(), name_text3_orig = new ArrayList<>();
    /**
     * Each id list holds the variation id for the same row, so a filtered row index leads back to
     * its variation.
     */
    ArrayList<Integer> id_image_orig = new ArrayList<>(), id_text1_orig = new ArrayList<>(), id_text2_orig = new ArrayList<>(), id_text3_orig = new ArrayList<>();

    /**
     * Distinct options in first-seen order; the id list beside each holds the first variation that
     * offered that option.
     */
    ArrayList<String> option_color_uniq = new ArrayList<>(), option_image_uniq = new ArrayList<>(), option_text1_uniq = new ArrayList<>();
    ArrayList<Integer> id_color_uniq = new ArrayList<>(), id_image_uniq = new ArrayList<>(), id_text1_uniq = new ArrayList<>();

    /**
     * The *_selected_orig lists hold the rows still possible after the choices above a level, and
     * the *_selected_uniq lists hold their distinct options for that level's picker. The iid_*
     * lists hold row indexes into the *_orig lists; text3 has no such list.
     */
    ArrayList<String> value_image_selected_orig = new ArrayList<>(), option_image_selected_orig = new ArrayList<>(), name_image_selected_orig = new ArrayList<>();
    ArrayList<String> value_image_selected_uniq = new ArrayList<>(), option_image_selected_uniq = new ArrayList<>(), name_image_selected_uniq = new ArrayList<>();
    ArrayList<Integer> id_image_selected_orig = new ArrayList<>(), id_image_selected_uniq = new ArrayList<>();
    ArrayList<String> value_text1_selected_orig = new ArrayList<>(), option_text1_selected_orig = new ArrayList<>(), name_text1_selected_orig = new ArrayList<>();
    ArrayList<String> value_text1_selected_uniq = new ArrayList<>(), option_text1_selected_uniq = new ArrayList<>(), name_text1_selected_uniq = new ArrayList<>();
    ArrayList<Integer> id_text1_selected_orig = new ArrayList<>(), id_text1_selected_uniq = new ArrayList<>(), iid_text1_selected_orig = new ArrayList<>();
    ArrayList<String> value_text2_selected_orig = new ArrayList<>(), option_text2_selected_orig = new ArrayList<>(), name_text2_selected_orig = new ArrayList<>();
    ArrayList<String> value_text2_selected_uniq = new ArrayList<>(), option_text2_selected_uniq = new ArrayList<>(), name_text2_selected_uniq = new ArrayList<>();
    ArrayList<Integer> id_text2_selected_orig = new ArrayList<>(), id_text2_selected_uniq = new ArrayList<>(), iid_text2_selected_orig = new ArrayList<>();
    ArrayList<String> value_text3_selected_orig = new ArrayList<>(), option_text3_selected_orig = new ArrayList<>(), name_text3_selected_orig = new ArrayList<>();
    ArrayList<String> value_text3_selected_uniq = new ArrayList<>(), option_text3_selected_uniq = new ArrayList<>(), name_text3_selected_uniq = new ArrayList<>();
    ArrayList<Integer> id_text3_selected_orig = new ArrayList<>(), id_text3_selected_uniq = new ArrayList<>();

    private String productId;
    /**
     * Kept so the chosen variation's price and stock can be looked up once it is fixed.
     */
    private JSONArray variations;
    private View priceLayout, buyButton;
    private TextView priceText, oldPriceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virayesh_kharidd);
        Session session = new Session(this);
        try {
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
            General.setNavigationColor("#" + session.getNavigationBg(), getWindow());
        } catch (Exception e) {
        }
        productId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.virayesh_title)).setText("" + getIntent().getStringExtra("namefa"));
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.virayesh_sliding_layout);
        mLayout.addPanelSlideListener(new VirayeshKhariddPanelListener(this));
        findViewById(R.id.virayesh_close).setOnClickListener(new VirayeshKhariddCloseListener(this));
        // Each assignment inside the initializer fills a field and the local array at once, so the
        // loops below and the unselect methods see the same eight views.
        View[] colors = {color1l = findViewById(R.id.color1l), color2l = findViewById(R.id.color2l), color3l = findViewById(R.id.color3l),
                color4l = findViewById(R.id.color4l), color5l = findViewById(R.id.color5l), color6l = findViewById(R.id.color6l),
                color7l = findViewById(R.id.color7l), color8l = findViewById(R.id.color8l)};
        CircleImageView[] images = {image1l = findViewById(R.id.image1l), image2l = findViewById(R.id.image2l), image3l = findViewById(R.id.image3l),
                image4l = findViewById(R.id.image4l), image5l = findViewById(R.id.image5l), image6l = findViewById(R.id.image6l),
                image7l = findViewById(R.id.image7l), image8l = findViewById(R.id.image8l)};
        imagelayout = findViewById(R.id.imagelayout);
        text1layout = findViewById(R.id.text1layout);
        text2layout = findViewById(R.id.text2layout);
        text3layout = findViewById(R.id.text3layout);
        priceLayout = findViewById(R.id.virayesh_price_layout);
        priceText = (TextView) findViewById(R.id.virayesh_price);
        oldPriceText = (TextView) findViewById(R.id.virayesh_old_price);
        buyButton = findViewById(R.id.virayesh_buy);
        buyButton.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VirayeshKharidd.this, ActivityAddToCard.class);
                intent.putExtra("action", "add_to_cart");
                intent.putExtra("product_id", productId);
                // This runs only after a variation is fixed, because the button starts hidden and
                // only showpriceLAyoutAndBYEButton shows it; the id goes out as text.
                intent.putExtra("variation_id", "" + idSelectedMahsool);
                startActivity(intent);
                // Closing the picker means back from the cart returns to the product page.
                finish();
            }
        });

        ArrayList<String> colorValues = new ArrayList<>();
        try {
            // A missing or malformed variations extra, a variation without id or attributes, or an
            // attribute lacking a field read below throws and lands in the catch.
            variations = new JSONArray(getIntent().getStringExtra("variations"));
            for (int i = 0; i < variations.length(); i++) {
                JSONObject variation = variations.getJSONObject(i);
                int id = variation.getInt("id");
                JSONObject color = null, image = null;
                ArrayList<JSONObject> texts = new ArrayList<>();
                JSONArray attributes = variation.getJSONArray("attributes");
                attributes_length = Math.max(attributes_length, attributes.length());
                // Attributes are sorted by their type text. For the colour and picture levels the
                // last matching attribute wins. The rest become text levels in their given order,
                // and only the first three are used.
                for (int a = 0; a < attributes.length(); a++) {
                    JSONObject attribute = attributes.getJSONObject(a);
                    if (attribute.getString("type").contains("color")) {
                        color = attribute;
                    } else if (attribute.getString("type").contains("image")) {
                        image = attribute;
                    } else {
                        texts.add(attribute);
                    }
                }
                // Every variation adds exactly one entry to each *_orig list, even without that
                // attribute, which keeps index i aligned across levels. For [red S, red M, blue S]
                // the colour rows are red, red, blue. option_color_uniq is red, blue, with the ids
                // of the first and third variations and their colour values.
                option_color_orig.add(color == null ? "" : color.getString("option"));
                if (color != null && !option_color_uniq.contains(color.getString("option"))) {
                    option_color_uniq.add(color.getString("option"));
                    id_color_uniq.add(id);
                    colorValues.add(color.getString("value"));
                }
                addRow(image, id, value_image_orig, option_image_orig, name_image_orig, id_image_orig);
                if (image != null && !option_image_uniq.contains(image.getString("option"))) {
                    option_image_uniq.add(image.getString("option"));
                    id_image_uniq.add(id);
                    // The picture uniq data also seeds the picture selected lists, which are the
                    // pictures shown when there is no colour level.
                    value_image_selected_uniq.add(image.getString("value"));
                    option_image_selected_uniq.add(image.getString("option"));
                    name_image_selected_uniq.add(image.getString("name"));
                    id_image_selected_uniq.add(id);
                }
                addRow(texts.size() > 0 ? texts.get(0) : null, id, value_text1_orig, option_text1_orig, name_text1_orig, id_text1_orig);
                addRow(texts.size() > 1 ? texts.get(1) : null, id, value_text2_orig, option_text2_orig, name_text2_orig, id_text2_orig);
                addRow(texts.size() > 2 ? texts.get(2) : null, id, value_text3_orig, option_text3_orig, name_text3_orig, id_text3_orig);
                if (texts.size() > 0 && !option_text1_uniq.contains(texts.get(0).getString("option"))) {
                    option_text1_uniq.add(texts.get(0).getString("option"));
                    id_text1_uniq.add(id);
                }
                if (image != null) {
                    option_image_size++;
                }
                // These are counts, not distinct values: two variations that share one text option
                // still add two.
                if (texts.size() > 0) {
                    option_text1_size++;
                }
            }
        } catch (Exception e) {
            // finish does not end onCreate, so return is needed; without it the code below would
            // read half-filled lists.
            showToastCustom("اطلاعات این محصول کامل نیست", "");
            finish();
            return;
        }
        // Each text level's title is the first non-empty attribute name found for it.
        setTitle(R.id.text1title, name_text1_orig);
        setTitle(R.id.text2title, name_text2_orig);
        setTitle(R.id.text3title, name_text3_orig);

        // the text levels after a colour or picture read the rows that choice left
        boolean chosenFirst = option_color_uniq.size() > 0 || option_image_size > 0;
        spin1er = chosenFirst ? new Text1Listener() : new VirayeshKhariddSpinner2Listener(this);
        spin2er = chosenFirst ? new VirayeshKhariddSpinner3Listener(this) : new VirayeshKhariddSpinner3AltListener(this);
        spin3er = new VirayeshKhariddSpinnerSelectListener(this);

        for (int k = 0; k < colors.length; k++) {
            if (k < option_color_uniq.size()) {
                ((ViewGroup) colors[k]).getChildAt(0).setBackgroundColor(Color.parseColor(colorValues.get(k)));
                // The eighth swatch has its own listener. The others get their index and a tag
                // built from it, so k=0 gives color1l.
                colors[k].setOnClickListener(k == 7 ? new Color8ClickListener(this) : new VirayeshKhariddColorClickListener(this, k, "color" + (k + 1) + "l"));
            } else {
                hidenViews(colors[k]);
            }
        }
        // With no colour at all, the whole colour row is hidden, not only the swatches.
        if (option_color_uniq.size() < 1) {
            hidenViews(findViewById(R.id.colorlayout));
        }
        View.OnClickListener[] imageListeners = {new VirayeshKhariddImage1ClickListener(this), new VirayeshKhariddImage2ClickListener(this),
                new VirayeshKhariddImage3ClickListener(this), new VirayeshKhariddImage4ClickListener(this),
                new VirayeshKhariddImage5ClickListener(this), new VirayeshKhariddImage6ClickListener(this)};
        for (int k = 0; k < images.length; k++) {
            if (k < imageListeners.length) {
                images[k].setOnClickListener(imageListeners[k]);
            }
            // without a colour level every picture is on offer at once
            if (option_color_uniq.size() < 1 && k < value_image_selected_uniq.size()) {
                Glide.with(this).load(value_image_selected_uniq.get(k))
                        .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner)).into(images[k]);
            } else {
                // Pictures beyond the distinct count, and all of them when colours exist, are
                // hidden here.
                hidenViews(images[k]);
            }
        }
        // The text levels and the price always start hidden.
        hidenViews(text1layout);
        hidenViews(text2layout);
        hidenViews(text3layout);
        hidenpriceLAyoutAndBYEButton();
        // This clear runs only in cases where nothing was loaded into the pictures above. It drops
        // the seeded picture lists when a colour level comes first or when no variation has a
        // picture.
        if (option_color_uniq.size() > 0 || option_image_size < 1) {
            setUnsellect_AllImageSelected();
            hidenViews(imagelayout);
        }
        // With neither colour nor picture, text1 is the first choice, and its spinner is filled at
        // once with every distinct text1 option.
        if (!chosenFirst && option_text1_size > 0) {
            visibleViews(text1layout);
            initSpinnerCustom(option_text1_uniq, R.id.spinner1, spin1er);
        }
    }

    /**
     * Appends one row to a level's four parallel lists. A null attribute gives "" for value,
     * option and name, but the variation id is always added, so the lists never drift out of step.
     */
    private void addRow(JSONObject attribute, int id, ArrayList<String> values, ArrayList<String> options, ArrayList<String> names,
                        ArrayList<Integer> ids) throws Exception {
        values.add(attribute == null ? "" : attribute.getString("value"));
        options.add(attribute == null ? "" : attribute.getString("option"));
        names.add(attribute == null ? "" : attribute.getString("name"));
        ids.add(id);
    }

    /**
     * Leaves the view's text unchanged when every name is empty, as happens when no variation has
     * that level.
     */
    private void setTitle(int viewId, ArrayList<String> names) {
        for (String name : names) {
            if (name.length() > 0) {
                ((TextView) findViewById(viewId)).setText(name);
                return;
            }
        }
    }

    /**
     * The text1 spinner after a colour or picture choice: it offers option_text1_selected_uniq,
     * and the rows behind it are iid_text1_selected_orig. It fixes the variation or fills text2.
     */
    class Text1Listener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The lower levels are cleared before refilling; otherwise rows from the previous pick
            // would stay in the text2 lists alongside the new ones.
            hidenpriceLAyoutAndBYEButton();
            setUnsellect_AllText2Selected();
            setUnsellect_AllText3Selected();
            hidenViews(text2layout);
            hidenViews(text3layout);
            // Walks the rows still open at text1. iid_text1_selected_orig gives each row's index
            // in the *_orig lists, so the text2 data comes from the same variation. A row joins
            // text2 only if it matches the chosen option and has a text2 value: for rows S/red,
            // S/blue and M/green, picking S keeps red and blue.
            for (int i = 0; i < option_text1_selected_orig.size(); i++) {
                int row = iid_text1_selected_orig.get(i);
                if (option_text1_selected_orig.get(i).equals(option_text1_selected_uniq.get(pos)) && option_text2_orig.get(row).length() > 0) {
                    value_text2_selected_orig.add(value_text2_orig.get(row));
                    option_text2_selected_orig.add(option_text2_orig.get(row));
                    name_text2_selected_orig.add(name_text2_orig.get(row));
                    id_text2_selected_orig.add(id_text2_orig.get(row));
                    iid_text2_selected_orig.add(row);
                    if (!option_text2_selected_uniq.contains(option_text2_orig.get(row))) {
                        value_text2_selected_uniq.add(value_text2_orig.get(row));
                        option_text2_selected_uniq.add(option_text2_orig.get(row));
                        name_text2_selected_uniq.add(name_text2_orig.get(row));
                        id_text2_selected_uniq.add(id_text2_orig.get(row));
                    }
                }
            }
            // No text2 under this option means the choice fixes the variation. pos indexes the
            // spinner's items, option_text1_selected_uniq, so id_text1_selected_uniq must run
            // parallel to it.
            if (option_text2_selected_uniq.size() < 1) {
                idSelectedMahsool = id_text1_selected_uniq.get(pos);
                showpriceLAyoutAndBYEButton();
            } else {
                initSpinnerCustom(option_text2_selected_uniq, R.id.spinner2, spin2er);
                visibleViews(text2layout);
            }
            // The panel is expanded after every pick, whether the pick revealed a new level or the
            // price.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            hidenViews(text2layout);
        }
    }

    /**
     * The adapter gets a copy of items, so later clear() calls on the source lists do not empty a
     * spinner already on screen. A Spinner reports its first item as selected once laid out, so
     * the listener also runs for item 0 without a tap.
     */
    void initSpinnerCustom(ArrayList<String> items, int spinnerViewId, AdapterView.OnItemSelectedListener listener) {
        Spinner spinner = (Spinner) findViewById(spinnerViewId);
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item_virayesh, new ArrayList<>(items)));
        spinner.setOnItemSelectedListener(listener);
    }

    void showpriceLAyoutAndBYEButton() {
        // Searches by id rather than by index, because idSelectedMahsool is a variation id; no
        // match leaves the price hidden. The price uses the shop-wide General.currency, and the
        // old price, shown only during a sale, has no currency.
        for (int i = 0; i < variations.length(); i++) {
            JSONObject variation = variations.optJSONObject(i);
            if (variation.optInt("id") == idSelectedMahsool) {
                String sale = variation.optString("sale_price"), regular = variation.optString("regular_price");
                boolean onSale = sale.length() > 1;
                priceText.setText(ImmersiveDetailActivity.price(onSale ? sale : regular) + " " + General.currency);
                oldPriceText.setText(onSale ? ImmersiveDetailActivity.price(regular) : "");
                oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                visibleViews(priceLayout);
                // Out of stock shows the price layout with a stock label in place of the price,
                // and the buy button is not shown.
                if (variation.optBoolean("in_stock")) {
                    visibleViews(buyButton);
                } else {
                    priceText.setText("ناموجود");
                }
            }
        }
    }

    void hidenpriceLAyoutAndBYEButton() {
        hidenViews(priceLayout);
        hidenViews(buyButton);
    }

    /**
     * Resets the borders of all eight swatches, including those hidden in onCreate, and forgets
     * the chosen colour.
     */
    void setUnsellectAllColor() {
        selectedColorLayout = "";
        selectedColorOption = "";
        for (View color : new View[]{color1l, color2l, color3l, color4l, color5l, color6l, color7l, color8l}) {
            color.setBackgroundResource(R.drawable.colorlayout_unselect);
        }
    }

    /**
     * Greys every picture border and forgets the chosen picture.
     */
    void setUnsellectAllImage() {
        selectedImagelayout = "";
        for (CircleImageView image : new CircleImageView[]{image1l, image2l, image3l, image4l, image5l, image6l, image7l, image8l}) {
            image.setBorderColor(Color.parseColor("#DDDDDD"));
        }
    }

    /**
     * Clears the picture choice and every picture-level selection list, the seeded ones included.
     */
    void setUnsellect_AllImageSelected() {
        setUnsellectAllImage();
        value_image_selected_orig.clear();
        option_image_selected_orig.clear();
        name_image_selected_orig.clear();
        id_image_selected_orig.clear();
        value_image_selected_uniq.clear();
        option_image_selected_uniq.clear();
        name_image_selected_uniq.clear();
        id_image_selected_uniq.clear();
    }

    /**
     * Empties text1's selection lists, its row indexes included, so the level above can refill
     * them.
     */
    void setUnsellect_AllText1Selected() {
        value_text1_selected_orig.clear();
        option_text1_selected_orig.clear();
        name_text1_selected_orig.clear();
        id_text1_selected_orig.clear();
        iid_text1_selected_orig.clear();
        value_text1_selected_uniq.clear();
        option_text1_selected_uniq.clear();
        name_text1_selected_uniq.clear();
        id_text1_selected_uniq.clear();
    }

    void setUnsellect_AllText2Selected() {
        value_text2_selected_orig.clear();
        option_text2_selected_orig.clear();
        name_text2_selected_orig.clear();
        id_text2_selected_orig.clear();
        iid_text2_selected_orig.clear();
        value_text2_selected_uniq.clear();
        option_text2_selected_uniq.clear();
        name_text2_selected_uniq.clear();
        id_text2_selected_uniq.clear();
    }

    /**
     * Text3 has no row-index list, since no level below it needs to reach back into the *_orig
     * lists.
     */
    void setUnsellect_AllText3Selected() {
        value_text3_selected_orig.clear();
        option_text3_selected_orig.clear();
        name_text3_selected_orig.clear();
        id_text3_selected_orig.clear();
        value_text3_selected_uniq.clear();
        option_text3_selected_uniq.clear();
        name_text3_selected_uniq.clear();
        id_text3_selected_uniq.clear();
    }

    /** Clears the levels below text1, which a new colour or picture choice leaves open. */
    void setUnsellectAlltext1() {
        setUnsellect_AllText2Selected();
        setUnsellect_AllText3Selected();
    }

    /**
     * GONE rather than INVISIBLE, so hidden levels take no space in the panel.
     */
    void hidenViews(View view) {
        view.setVisibility(View.GONE);
    }

    void visibleViews(View view) {
        view.setVisibility(View.VISIBLE);
    }

    void showToastCustom(String message, String colourMessage) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
