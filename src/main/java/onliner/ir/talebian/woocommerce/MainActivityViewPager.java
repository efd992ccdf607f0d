/*
 * Shows product categories as swipeable tabs, built from a JSON payload handed in by the launching
 * Intent under "keyCat". onCreate parses the payload's "data" array and turns each of up to 15
 * top-level entries into one pager page. A page is a CheeseListFragment carrying the entry's child
 * names, images and term ids, or a CheeseListFragmentEmpty when the entry has no children. Tab
 * titles come from the static nameCategories list, which the nested Adapter reads by reference, so
 * titles and fragments must be appended in the same order. After the pager is built, the
 * "parentid" extra is mapped to a tab index and that tab is selected.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.profile.ActivityProfilePager;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the category pager; all of its state is built once in onCreate and is not
 * rebuilt afterwards.
 */
public class MainActivityViewPager extends AppCompatActivity {

    private ViewPager viewPager;
    private Toolbar mToolbar;
    PagerTabStrip pagerTabStrip;
    /**
     * Holds the pages in the order they are added in onCreate; it is attached to the ViewPager
     * only after every page and title is in place.
     */
    private Adapter adapter;

    /**
     * Set from the "TYPE" extra with "" appended, so a missing extra becomes the four-character
     * text "null" rather than a null reference.
     */
    public static String typeArchive = "";

    /**
     * Length of the payload's "data" array; it can exceed 15, but only the first 15 entries get
     * pages.
     */
    int countCategory;
    private TextView toolbarTitle;
    /**
     * Raw JSON text from the "keyCat" extra; it stays null when the Intent has no extras, and the
     * parse in onCreate then throws into its catch.
     */
    String AlldataComming;
    public static String typePageLink = "";

   /**
    * Fifteen slots of child category names; slot NN holds the children of data[NN-1] and is kept
    * in the same order as the id and image slot with the same number.
    */
   private ArrayList<String> subItems01,subItems02,subItems03,subItems04,subItems05,subItems06,subItems07 ,subItems08,subItems09,subItems10,subItems11,subItems12,subItems13,subItems14,subItems15;
    /**
     * Child term ids, parallel to the name slot with the same number.
     */
    private ArrayList<Integer> subItemsId01,subItemsId02,subItemsId03,subItemsId04,subItemsId05,subItemsId06,subItemsId07 ,subItemsId08,subItemsId09,subItemsId10,subItemsId11,subItemsId12,subItemsId13,subItemsId14,subItemsId15;
    /**
     * Child image strings, parallel to the name slot with the same number.
     */
    private ArrayList<String> subItemsImage01,subItemsImage02,subItemsImage03,subItemsImage04,subItemsImage05,subItemsImage06,subItemsImage07 ,subItemsImage08,subItemsImage09,subItemsImage10,subItemsImage11,subItemsImage12,subItemsImage13,subItemsImage14,subItemsImage15;



    /**
     * Parent ids in tab order, so index k is the id of tab k; used at the end of onCreate to turn
     * a category id into a tab index.
     */
    ArrayList<Integer> idCategories = new ArrayList<>();
    /**
     * Tab titles in tab order. Because it is static, every instance of this activity and every
     * Adapter share this one list, and each build clears and refills it.
     */
    static ArrayList<String> nameCategories = new ArrayList<>();
    /**
     * Arrives as a category id from the "parentid" extra; onCreate rewrites it to the matching tab
     * index as text before it is used to pick the current page.
     */
    String parentid;

    /**
     * Builds the whole screen in a fixed order: font and locale, toolbar, colors, the empty slot
     * lists, reading extras, parsing and building pages, wiring tabs, and finally selecting the
     * starting tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the app's "SERIF" typeface with the bundled font before any view is inflated,
        // so views created below pick it up.
        TypeFaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/IRANsanslight.ttf");

        // Forces the default locale and the base context's resource configuration to English
        // before setContentView; any failure is only logged and the screen still builds.
        try {
            Locale l = new Locale("en");
            Locale.setDefault(l);
            Configuration configuration = new Configuration();
            configuration.locale = l;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        typeArchive = getIntent().getStringExtra("TYPE") + "";
        setContentView(R.layout.include_list_viewpager);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        // Fixed Persian heading shown in the custom toolbar title view, whatever categories
        // arrive.
        this.toolbarTitle.setText("دسته بندی محصولات");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow is hidden; leaving goes through the home icon, the menu action or the
        // system back key.
        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setVisibility(View.GONE);
        // Home icon plays a short pulse and at once starts AllLayout with FLAG_ACTIVITY_CLEAR_TOP
        // and EXIT=true; the animation is not awaited before the Intent is sent.
        mToolbar.findViewById(R.id.toolbar_ic_home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(mToolbar.findViewById(R.id.toolbar_ic_home));
                    }
                });

                Intent intent = new Intent(getApplicationContext(), AllLayout.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);

            }
        });
        // Person icon plays the same pulse and opens the profile pager, asking it through
        // "currentFragment" to show the FragmentPanelKarbari page.
        mToolbar.findViewById(R.id.toolbar_ic_person).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                 runOnUiThread(new Runnable() {
                    public void run() {
                        YoYo.with(Techniques.Pulse).duration(200).repeat(1).playOn(mToolbar.findViewById(R.id.toolbar_ic_person));
                    }
                });

                // Uses the shared General.context instead of this activity as the Intent's
                // context.
                Intent intent = new Intent(General.context, ActivityProfilePager.class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                startActivity(intent);

            }
        });
 // Colors are stored without the leading '#', so each is prefixed here; any parse or session error
 // is swallowed and the default colors remain.
 final Session session = new Session(this);
        try {
            mToolbar.setBackgroundColor(Color.parseColor("#"+session.getToolbarBg()));
            General.changeStatusBarColor("#"+ session.getStatusBarBg() ,getWindow());
            General.setNavigationColor("#"+ session.getNavigationBg() ,getWindow());
        } catch (Exception e) {
        }
        // Every slot gets three empty lists before parsing, so the per-index branches below can
        // add to them and pass them on without null checks.
        try {
            subItems01 = new ArrayList<>();
            subItemsId01 = new ArrayList<>();
            subItemsImage01 = new ArrayList<>();

            subItems02 = new ArrayList<>();
            subItemsId02 = new ArrayList<>();
            subItemsImage02 = new ArrayList<>();

            subItems03 = new ArrayList<>();
            subItemsId03 = new ArrayList<>();
            subItemsImage03 = new ArrayList<>();

            subItems04 = new ArrayList<>();
            subItemsId04 = new ArrayList<>();
            subItemsImage04 = new ArrayList<>();

            subItems05 = new ArrayList<>();
            subItemsId05 = new ArrayList<>();
            subItemsImage05 = new ArrayList<>();

            subItems06 = new ArrayList<>();
            subItemsId06 = new ArrayList<>();
            subItemsImage06 = new ArrayList<>();

            subItems07 = new ArrayList<>();
            subItemsId07 = new ArrayList<>();
            subItemsImage07 = new ArrayList<>();

            subItems08 = new ArrayList<>();
            subItemsId08 = new ArrayList<>();
            subItemsImage08 = new ArrayList<>();

            subItems09 = new ArrayList<>();
            subItemsId09 = new ArrayList<>();
            subItemsImage09 = new ArrayList<>();

            subItems10 = new ArrayList<>();
            subItemsId10 = new ArrayList<>();
            subItemsImage10 = new ArrayList<>();

            subItems11 = new ArrayList<>();
            subItemsId11 = new ArrayList<>();
            subItemsImage11 = new ArrayList<>();

            subItems12 = new ArrayList<>();
            subItemsId12 = new ArrayList<>();
            subItemsImage12 = new ArrayList<>();

            subItems13 = new ArrayList<>();
            subItemsId13 = new ArrayList<>();
            subItemsImage13 = new ArrayList<>();

            subItems14 = new ArrayList<>();
            subItemsId14 = new ArrayList<>();
            subItemsImage14 = new ArrayList<>();

            subItems15 = new ArrayList<>();
            subItemsId15 = new ArrayList<>();
            subItemsImage15 = new ArrayList<>();
        } catch (Exception e) {
        }

        // A missing extras Bundle throws here and is swallowed, leaving AlldataComming and
        // parentid null.
        try {
            AlldataComming = getIntent().getExtras().getString("keyCat");
            parentid = getIntent().getExtras().getString("parentid");
        } catch (Exception e) {
        }
        // One catch covers the whole build, so any missing key or bad value in the payload
        // abandons the rest silently; because the adapter is attached only at the end, a failure
        // partway shows no pages at all.
        try {
            this.viewPager = (ViewPager) findViewById(R.id.viewpager);
            JSONObject row = new JSONObject(AlldataComming);

            // When "status" is false nothing is built and no message is shown; the activity stays
            // open with an empty pager.
            boolean status = row.getBoolean("status");
            if (status) {
                JSONArray dataa = row.getJSONArray("data");
                this.countCategory = dataa.length();
                // An empty "data" array shows a short Persian notice and closes the activity.
                if (this.countCategory > 0) {
                    // Both lists are cleared first because nameCategories is static and may still
                    // hold titles from an earlier build.
                    this.idCategories.clear();
                    nameCategories.clear();
                    this.adapter = new Adapter(getSupportFragmentManager());
                    // Walks the data from last to first, so page 0 shows the last data entry.
                    // Titles and ids are appended in the same pass, so index k of nameCategories,
                    // idCategories and the adapter all describe the same tab. For example, with 3
                    // entries, page 0 is data[2] and page 2 is data[0]. There are pages for the
                    // first 15 entries only, so later ones get no tab.
                    for (int i = this.countCategory - 1; i > -1; i--) {
                        // Entries past index 14 have no slot, so they are skipped. With 20
                        // entries, i = 19 down to 15 is skipped and pages are built for data[14]
                        // down to data[0].
                        if (i > 14) continue;
                        JSONObject rows = dataa.getJSONObject(i);
                        JSONObject parent = rows.getJSONObject("parent");
                        // optJSONArray gives null when "childs" is absent or not an array; the
                        // length call then throws into the empty catch and childCount stays 0.
                        JSONArray child = rows.optJSONArray("childs");
                        int childCount = 0;
                        try {
                            childCount = child.length();
                        } catch (Exception e) {
                        }
                        // Each child must have "name", an integer "term_id" and "image"; a child
                        // lacking any of them throws and ends the whole build through the outer
                        // catch.
                        if (childCount > 0) {
                            for (int c = 0; c < childCount; c++) {
                                JSONObject row2 = child.getJSONObject(c);
                                // Entry index i always fills slot i+1, whatever tab position that
                                // entry ends up at; for example data[2] fills subItems03,
                                // subItemsId03 and subItemsImage03.
                                if (i == 0) {
                                    this.subItems01.add(row2.getString("name"));
                                    this.subItemsId01.add(row2.getInt("term_id"));
                                    this.subItemsImage01.add(row2.getString("image"));
                                } else if (i == 1) {
                                    this.subItems02.add(row2.getString("name"));
                                    this.subItemsId02.add(row2.getInt("term_id"));
                                    this.subItemsImage02.add(row2.getString("image"));
                                } else if (i == 2) {
                                    this.subItems03.add(row2.getString("name"));
                                    this.subItemsId03.add(row2.getInt("term_id"));
                                    this.subItemsImage03.add(row2.getString("image"));
                                } else if (i == 3) {
                                    this.subItems04.add(row2.getString("name"));
                                    this.subItemsId04.add(row2.getInt("term_id"));
                                    this.subItemsImage04.add(row2.getString("image"));
                                } else if (i == 4) {
                                    this.subItems05.add(row2.getString("name"));
                                    this.subItemsId05.add(row2.getInt("term_id"));
                                    this.subItemsImage05.add(row2.getString("image"));
                                } else if (i == 5) {
                                    this.subItems06.add(row2.getString("name"));
                                    this.subItemsId06.add(row2.getInt("term_id"));
                                    this.subItemsImage06.add(row2.getString("image"));
                                } else if (i == 6) {
                                    this.subItems07.add(row2.getString("name"));
                                    this.subItemsId07.add(row2.getInt("term_id"));
                                    this.subItemsImage07.add(row2.getString("image"));
                                } else if (i == 7) {
                                    this.subItems08.add(row2.getString("name"));
                                    this.subItemsId08.add(row2.getInt("term_id"));
                                    this.subItemsImage08.add(row2.getString("image"));
                                } else if (i == 8) {
                                    this.subItems09.add(row2.getString("name"));
                                    this.subItemsId09.add(row2.getInt("term_id"));
                                    this.subItemsImage09.add(row2.getString("image"));
                                } else if (i == 9) {
                                    this.subItems10.add(row2.getString("name"));
                                    this.subItemsId10.add(row2.getInt("term_id"));
                                    this.subItemsImage10.add(row2.getString("image"));
                                } else if (i == 10) {
                                    this.subItems11.add(row2.getString("name"));
                                    this.subItemsId11.add(row2.getInt("term_id"));
                                    this.subItemsImage11.add(row2.getString("image"));
                                } else if (i == 11) {
                                    this.subItems12.add(row2.getString("name"));
                                    this.subItemsId12.add(row2.getInt("term_id"));
                                    this.subItemsImage12.add(row2.getString("image"));
                                } else if (i == 12) {
                                    this.subItems13.add(row2.getString("name"));
                                    this.subItemsId13.add(row2.getInt("term_id"));
                                    this.subItemsImage13.add(row2.getString("image"));
                                } else if (i == 13) {
                                    this.subItems14.add(row2.getString("name"));
                                    this.subItemsId14.add(row2.getInt("term_id"));
                                    this.subItemsImage14.add(row2.getString("image"));
                                } else if (i == 14) {
                                    this.subItems15.add(row2.getString("name"));
                                    this.subItemsId15.add(row2.getInt("term_id"));
                                    this.subItemsImage15.add(row2.getString("image"));
                                }
                            }
                        }
                        // Picks the page for data[i]: the list fragment with that slot's three
                        // lists when it has children, otherwise the empty fragment. Since i counts
                        // down, with 4 entries data[3] becomes page 0 and data[0] becomes page 3.
                        if (i == 0) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems01, this.subItemsImage01, this.subItemsId01));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 1) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems02, this.subItemsImage02, this.subItemsId02));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 2) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems03, this.subItemsImage03, this.subItemsId03));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 3) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems04, this.subItemsImage04, this.subItemsId04));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 4) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems05, this.subItemsImage05, this.subItemsId05));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 5) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems06, this.subItemsImage06, this.subItemsId06));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 6) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems07, this.subItemsImage07, this.subItemsId07));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 7) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems08, this.subItemsImage08, this.subItemsId08));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 8) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems09, this.subItemsImage09, this.subItemsId09));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 9) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems10, this.subItemsImage10, this.subItemsId10));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 10) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems11, this.subItemsImage11, this.subItemsId11));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 11) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems12, this.subItemsImage12, this.subItemsId12));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 12) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems13, this.subItemsImage13, this.subItemsId13));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 13) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems14, this.subItemsImage14, this.subItemsId14));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        } else if (i == 14) {
                            if (childCount > 0) {
                                this.adapter.addFragment(newInstanc(this.subItems15, this.subItemsImage15, this.subItemsId15));
                            } else {
                                this.adapter.addFragment(newInstanc());
                            }
                        }
                        // The title is appended right after the fragment, keeping title k and
                        // fragment k on the same tab.
                        nameCategories.add(parent.getString("title"));
                        // "id" is read as an int first and, if that throws a JSONException, from
                        // its string form; a NumberFormatException from parseInt is not caught
                        // here and ends the build through the outer catch.
                        try {
                            this.idCategories.add(parent.getInt("id"));
                        } catch (JSONException e3) {
                            try {
                                this.idCategories.add(Integer.parseInt(parent.getString("id") + ""));
                            } catch (JSONException e4) {
                                e4.printStackTrace();
                            }
                            e3.printStackTrace();
                        }
                    }
                    // Attached only after the loop so the adapter already reports its final page
                    // count and titles when the pager first queries it.
                    this.viewPager.setAdapter(this.adapter);
                    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                    // Creates one tab per adapter page, labelled with getPageTitle; scrollable
                    // mode lets many tabs fit in one row.
                    tabLayout.setupWithViewPager(this.viewPager);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // Fixed white indicator under the selected tab.
                    tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));

                    try {
                        // The tab strip takes the same stored color as the toolbar; a bad value
                        // leaves the default background.
                        tabLayout.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
                    } catch (Exception e) {
                    }






                    // The font is loaded from the assets of the shared General.context rather than
                    // from this activity.
                    Typeface font = Typeface.createFromAsset(General.context.getAssets(), "fonts/IRANsanslight.ttf");
                    // Runs after setupWithViewPager, because tabs exist only from that call; each
                    // tab gets its own freshly inflated custom_tab TextView in that font.
                    for (int i2 = 0; i2 < tabLayout.getTabCount(); i2++) {
                        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                        tv.setTypeface(font);
                        tabLayout.getTabAt(i2).setCustomView(tv);
                    }
                } else {
                    Toast.makeText(this, "فاقد دسته بندی", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }  catch (Exception e){

        }

        // The toolbar is set as the action bar again and its built-in title emptied; the heading
        // text lives in the toolbar_title view set earlier.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        // turn the category id passed in into its tab index
        try {
            // Integer entries are unboxed, so the comparison is numeric. Example: idCategories
            // [31, 17, 9] and parentid "17" give parentid "1". A null or non-numeric parentid
            // throws NumberFormatException, which is logged. If no id matches, parentid keeps the
            // original id text, which the next step passes to setCurrentItem as is.
            if (this.idCategories != null) {
                for( int i2 = 0; i2 < this.idCategories.size(); i2++)
                    if(this.idCategories.get(i2) == Integer.parseInt(parentid)){
                        parentid="" + i2;
                        break;
                    }
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        try {
            // A null parentid makes parseInt throw; the empty catch then leaves the pager on page
            // 0.
            viewPager.setCurrentItem(Integer.parseInt(parentid));
        } catch (Exception e) {
        }




    }

    /**
     * Packs one slot's three parallel lists into the fragment's arguments under "nameitem",
     * "imageadres" and "iditem"; the lists are expected to have the same length and order, as
     * onCreate fills them.
     */
    public CheeseListFragment newInstanc(ArrayList<String> names, ArrayList<String> imageUrls, ArrayList<Integer> ids) {
        CheeseListFragment f = new CheeseListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("nameitem", names);
        args.putStringArrayList("imageadres", imageUrls);
        args.putIntegerArrayList("iditem", ids);


        f.setArguments(args);
        return f;
    }

    /**
     * Same argument keys as the list variant, each set to null, for a category that has no
     * children.
     */
    public CheeseListFragmentEmpty newInstanc() {
        CheeseListFragmentEmpty f = new CheeseListFragmentEmpty();
        Bundle args = new Bundle();
        args.putStringArrayList("nameitem", null);
        args.putStringArrayList("imageadres", null);
        args.putIntegerArrayList("iditem", null);
        f.setArguments(args);
        return f;
    }

    /**
     * Adds pages in ascending order for i = 1 up to countCategory-1 and at most 14, from slot 02
     * onward; i = 0 adds nothing, and each page always gets the list fragment, even when its slot
     * is empty.
     */
    private void setupViewPager(ViewPager viewPager2) {
        for (int i = 0; i < this.countCategory; i++) {
            if (i != 0) {
                if (i == 1) {
                    this.adapter.addFragment(newInstanc(this.subItems02, this.subItemsImage02, this.subItemsId02));
                } else if (i == 2) {
                    this.adapter.addFragment(newInstanc(this.subItems03, this.subItemsImage03, this.subItemsId03));
                } else if (i == 3) {
                    this.adapter.addFragment(newInstanc(this.subItems04, this.subItemsImage04, this.subItemsId04));
                } else if (i == 4) {
                    this.adapter.addFragment(newInstanc(this.subItems05, this.subItemsImage05, this.subItemsId05));
                } else if (i == 5) {
                    this.adapter.addFragment(newInstanc(this.subItems06, this.subItemsImage06, this.subItemsId06));
                } else if (i == 6) {
                    this.adapter.addFragment(newInstanc(this.subItems07, this.subItemsImage07, this.subItemsId07));
                } else if (i == 7) {
                    this.adapter.addFragment(newInstanc(this.subItems08, this.subItemsImage08, this.subItemsId08));
                } else if (i == 8) {
                    this.adapter.addFragment(newInstanc(this.subItems09, this.subItemsImage09, this.subItemsId09));
                } else if (i == 9) {
                    this.adapter.addFragment(newInstanc(this.subItems10, this.subItemsImage10, this.subItemsId10));
                } else if (i == 10) {
                    this.adapter.addFragment(newInstanc(this.subItems11, this.subItemsImage11, this.subItemsId11));
                } else if (i == 11) {
                    this.adapter.addFragment(newInstanc(this.subItems12, this.subItemsImage12, this.subItemsId12));
                } else if (i == 12) {
                    this.adapter.addFragment(newInstanc(this.subItems13, this.subItemsImage13, this.subItemsId13));
                } else if (i == 13) {
                    this.adapter.addFragment(newInstanc(this.subItems14, this.subItemsImage14, this.subItemsId14));
                } else if (i == 14) {
                    this.adapter.addFragment(newInstanc(this.subItems15, this.subItemsImage15, this.subItemsId15));
                }
            }
        }
    }

    /**
     * Pager adapter backed by two lists: fragments it owns and titles it shares with the
     * activity's static list.
     */
    static class Adapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        /**
         * Same list object as nameCategories, not a copy of its contents, so titles added or
         * cleared there show up here.
         */
        private final List<String> mFragmentTitles = MainActivityViewPager.nameCategories;

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            this.mFragments.add(fragment);
        }

        /**
         * Returns the instance built in onCreate; FragmentPagerAdapter calls getItem only when the
         * FragmentManager does not already hold the fragment for that position.
         */
        public Fragment getItem(int position) {
            return this.mFragments.get(position);
        }

        /**
         * Page count follows the fragments only, so a title without a fragment never becomes a
         * tab.
         */
        public int getCount() {
            return this.mFragments.size();
        }

        /**
         * A position with no title, for example when the static list was cleared by another build,
         * yields an empty label instead of an exception.
         */
        public CharSequence getPageTitle(int position) {
            try {
                return this.mFragmentTitles.get(position);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Inflates the category menu; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_category3, menu);
        return true;
    }

    /**
     * Only action_list_to_grid is handled here, by closing this screen; every other item goes to
     * the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_list_to_grid) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Keeps the default back behavior, which finishes this activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }
}
