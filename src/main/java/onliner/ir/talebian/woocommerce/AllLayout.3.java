package onliner.ir.talebian.woocommerce;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import java.util.ArrayList;
import onliner.ir.talebian.woocommerce.activities.CreateDrawble;
import onliner.ir.talebian.woocommerce.categoryone.ActivityMain;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity: renders the server-supplied layout rows in one RecyclerView and hosts the
 * right-hand drawer, the cart badge and the toolbar menu.
 */
public class AllLayout extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    private DifferentRowAdapter adapter;
    private JSONArray dataJsonAll;
    private int countItemListView;
    private ArrayList<Integer> countItemJsonType = new ArrayList<>();

    /**
     * Shared cart count. The toolbar badge and the drawer counter both show this value each time
     * the menu is built or prepared and on every resume.
     */
    public static int countProduct = 0;
    private Session session;
    private String resulttJson;
    private boolean callServer;
    private DrawerLayout drawer;
    private Typeface custom_font;

    private TextView drawer_exit;
    private TextView drawer_item_count_add_to_card;
    private ImageView drawer_profile_image;
    private TextView drawer_user_name;
    private boolean onresumeruned;
    boolean doubleBackToExitPressedOnce;

    private RecyclerView mRecyclerView;
    private boolean puultorefresh;
    private RelativeLayout waite_all;


    /**
     * A missing result or the literal text "null" counts as no data: callServer is cleared and a
     * fetch starts. Otherwise the cached JSON is parsed and rendered. Parse errors are swallowed.
     */
    private void reLoadAppAllLayuot() {

        try {
            if (resulttJson == null || resulttJson.equals("null")) {
                callServer = false;
                new RegisterToServer().execute();
            } else {
                dataJsonAll = new JSONArray(resulttJson);
                fillDataFromServer();

            }
        } catch (Exception ex) {
        }
    }


    private void fillDataFromServer() {
        try {

            countItemJsonType.clear();
            countItemListView = dataJsonAll.length();


            for (int i = 0; i < countItemListView; i++) {
                JSONObject jsonObjectAll = dataJsonAll.getJSONObject(i);
                // Matching uses contains() and the first hit wins, so a type holding both "slider"
                // and "ads" maps to 0. A type matching none adds no entry, so the list can be
                // shorter than countItemListView.
                if (jsonObjectAll.getString("type").contains("slider")) {
                    countItemJsonType.add(0);
                } else if (jsonObjectAll.getString("type").contains("categories")) {
                    countItemJsonType.add(1);
                } else if (jsonObjectAll.getString("type").contains("featured")) {
                    countItemJsonType.add(2);
                } else if (jsonObjectAll.getString("type").contains("ads")) {
                    countItemJsonType.add(3);
                } else if (jsonObjectAll.getString("type").contains("productBox")) {
                    countItemJsonType.add(4);
                } else if (jsonObjectAll.getString("type").contains("line")) {
                    countItemJsonType.add(6);
                } else if (jsonObjectAll.getString("type").contains("space")) {
                    countItemJsonType.add(5);
                }
            }

            final RecyclerView mRecyclerView;
            try {


                DifferentRowAdapter adapter = new DifferentRowAdapter();
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

                mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_all);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);

                // The adapter is attached only on a normal load. On pull-to-refresh the method
                // only calls notifyDataSetChanged on the new adapter.
                if (puultorefresh == false) {
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            try {
                if (getIntent().getBooleanExtra("EXIT", false)) {
                    // skip the scroll animation when started with the EXIT extra
                    return;
                }
                // Pull-to-refresh also skips the intro scroll and the loading-overlay animation.
                if (puultorefresh) {
                    return;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }


            try {
                // Posted so the scroll runs after the RecyclerView has laid out its new rows.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With more than 4 rows, the list scrolls down to row 4 and, 500 ms later,
                        // hides the overlay and scrolls back to row 0. With 4 or fewer, only the
                        // overlay animation plays.
                        if (countItemListView > 4) {
                            mRecyclerView.smoothScrollToPosition(4);
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            YoYo.with(Techniques.ZoomOutDown)
                                                    .duration(600)
                                                    .playOn(waite_all);
                                            mRecyclerView.smoothScrollToPosition(0);
                                        } catch (Exception u) {
                                        }
                                    }
                                }, 500);
                            } catch (Exception ui) {
                            }
                        } else {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        YoYo.with(Techniques.ZoomOutDown)
                                                .duration(600)
                                                .playOn(waite_all);
                                    }
                                });
                            } catch (Exception ui) {
                            }
                        }
                    }
                });
            } catch (Exception ui) {
            }

            try {
                // Second scroll back to the top at 800 ms, after the 500 ms step above.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            mRecyclerView.smoothScrollToPosition(0);

                        } catch (Exception u) {
                        }
                    }
                }, 800); // time in milliseconds

            } catch (Exception u) {
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

    }


    private void addShortcut() {
        //Adding shortcut for MainActivity
        //on Home screen
        Intent shortcutIntent = new Intent(General.context,
                onliner.ir.talebian.woocommerce.FullscreenActivity.class);

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(),
                        R.mipmap.ic_luncher));

        // Legacy launcher broadcast. "duplicate" false asks the launcher not to add a second icon
        // if one exists.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
        getApplicationContext().sendBroadcast(addIntent);
    }

    private void setupDrawerContent(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    private DrawerLayout mDrawerLayout;

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
            try {
                // Session colours are stored as hex without '#'. A bad value throws and the bars
                // keep their theme colours.
                toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
                General.changeStatusBarColor("#" + session.getStatusBarBg(),
                        getWindow());
                General.setNavigationColor("#" + session.getNavigationBg(),
                        getWindow());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // This replaces the listener set by setupDrawerContent, so taps go to
        // onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
        final ImageView ic_drawer_menu = (ImageView) findViewById(R.id.image_home);
        ic_drawer_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YoYo.with(Techniques.Pulse)
                        .duration(400)
                        .repeat(1)
                        .playOn(ic_drawer_menu);

                // The drawer is attached at Gravity.END, so the same side is checked, opened and
                // closed.
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                } else {
                    mDrawerLayout.openDrawer(Gravity.END);
                }

            }
        });

    }

    /**
     * Routes a banner tap by its "type" field. A missing "type" or "data" stays "", so no branch
     * acts, or the length check fails.
     */
    private void intentClickBanner(final JSONObject jsonObject) {

        String type = "";
        String data = "";
        try {
            type = jsonObject.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            data = jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type.contains("OpenWebsite")) {
            // Treats data of 5 characters or fewer as no URL.
            if (data.length() > 5) {
                General.startBrowserr(AllLayout.this, data);
            }
        } else if (type.contains("OpenTelegramChannel")) {
            String link = data.replace("https://t.me/", "").replace("http://t.me/", "");
            increasView(link);

        } else if (type.contains("OpenInstagram")) {
            try {
                // The "_u/" path with setPackage targets the Instagram app. If the app is missing,
                // ActivityNotFoundException falls back to the plain web profile URL.
                Uri uri = Uri.parse("http://instagram.com/_u/" + data);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + data)));
                }

            } catch (Exception exx) {
                exx.printStackTrace();
            }
        } else if (type.contains("CallNumber")) {
            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            // data is parsed as a complete URI, so it must carry its own scheme, e.g. "tel:...".
            callIntent.setData(Uri.parse(data));
            startActivity(callIntent);

        } else if (type.contains("DeepLinkArchive")) {
            try {
                String level = jsonObject.getString("level");
                String id = jsonObject.getString("data");
                // Level "2" opens ActivityMain and level "3" opens CategoryTwo. Any other level
                // does nothing.
                if (level.equals("2")) {
                    Intent intent = new Intent(AllLayout.this, ActivityMain.class);
                    intent.putExtra("id", id + "");
                    startActivity(intent);
                } else if (level.equals("3")) {
                    Intent intent = new Intent(AllLayout.this, CategoryTwo.class);
                    intent.putExtra("id", id + "");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type.contains("DeepLinkSingle")) {
            try {

                String id = jsonObject.getString("data");
                Intent intent = new Intent(AllLayout.this, ImmersiveDetailActivity.class);
                intent.putExtra("id", id + "");
                startActivity(intent);

            } catch (Exception e) {
            }
        }

    }


    public void showWebtelegramview(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception ex) {
        }
    }

    public void increasView(final String account) {
        String url = "tg://resolve?domain=" + account;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception ex) {
            try {
                String url2 = "https://web.telegram.org/#/im?p=@" + account;
                showWebtelegramview(url2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Half the screen width wide and a third tall, e.g. 1080 px -> 540 x 360. Integer division
     * truncates.
     */
    private void setsize23(ImageView mSampleImage) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width2 = displayMetrics.widthPixels / 2;
        int width3 = displayMetrics.widthPixels / 3;
        FrameLayout.LayoutParams parame = new FrameLayout.LayoutParams(width2, width3);

        mSampleImage.setLayoutParams(parame);
    }

    /**
     * Full width and a third tall, e.g. 1080 px -> 1080 x 360.
     */
    private void setsize13(ImageView mSampleImage) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int width3 = displayMetrics.widthPixels / 3;
        FrameLayout.LayoutParams parame = new FrameLayout.LayoutParams(width, width3);

        mSampleImage.setLayoutParams(parame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so setCount can find the store item. Before this runs, defaultMenu is null and
        // setCount's catch makes it a no-op.
        this.defaultMenu = menu;
        try {
            final Context context = this;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCount(context, countProduct + "");
                    drawer_item_count_add_to_card.setText(countProduct + "");
                }
            });
        } catch (Exception UI) {
        }
        return true;
    }

    private Menu defaultMenu;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.search) {
            startActivity(new Intent(AllLayout.this, onliner.ir.talebian
                    .woocommerce.search.ActivitySearch.class));

        } else if (id == R.id.store) {
            Intent intent = new Intent(
                    AllLayout.this,
                    onliner.ir.talebian.woocommerce.addToCard.ActivityAddToCard
                            .class);
            intent.putExtra("action", "retrive_cart");
            startActivity(intent);

        } else if (id == R.id.person) {
            if (session.getUserToken().length() < 1) {
                Intent intent = new Intent(
                        AllLayout.this,
                        onliner.ir.talebian.woocommerce.activities.ActivityLogin
                                .class);
                intent.putExtra("ActivityName", "panel");
                this.mDrawerLayout.closeDrawers();
                startActivity(intent);
            } else {
                Intent intent = new Intent(
                        AllLayout.this,
                        onliner.ir.talebian.woocommerce.profile.ActivityProfilePager
                                .class);
                intent.putExtra("currentFragment", "FragmentPanelKarbari");
                this.mDrawerLayout.closeDrawers();
                startActivity(intent);

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setCount(this, countProduct + "");
        drawer_item_count_add_to_card.setText(countProduct + "");
        return true;
    }


    /**
     * Requires the store icon to be a LayerDrawable with an ic_group_count layer. Any mismatch is
     * silently ignored.
     */
    public void setCount(Context context, String count) {
        try {
            MenuItem menuItem = defaultMenu.findItem(R.id.store);
            LayerDrawable icon = (LayerDrawable) menuItem.getIcon();

            // Update LayerDrawable's BadgeDrawable
            Drawable dr = icon.findDrawableByLayerId(R.id.ic_group_count);
            CreateDrawble badge;
            // Reuse drawable if possible
            if (dr != null && dr instanceof CreateDrawble) {
                badge = (CreateDrawble) dr;
            } else {
                badge = new CreateDrawble(context);
            }
            badge.setCount(count);
            // mutate() keeps the badge change off other drawables that share this icon's state.
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_group_count, badge);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            ImageView logo = (ImageView) findViewById(R.id.image_icon);
            String address = session.getIndexLogo();

            Glide.with(General.context)
                    .load(Uri.parse(address))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.no_pic_onliner)
                            .error(R.drawable.booked_circle))
                    .into(logo);
        } catch (Exception ex) {
        }


        try {
            if (session.getUserName().length() > 1) {
                drawer_user_name.setText("" + session.getUserName());
            } else {
                // Shown when the stored user name has one character or fewer.
                drawer_user_name.setText("کاربر میهمان");
            }
            mDrawerLayout.closeDrawers();

        } catch (Exception ex) {
        }
        try {
            setCount(this, countProduct + "");
            drawer_item_count_add_to_card.setText(countProduct + "");
        } catch (Exception ex) {
        }

        try {
            if (session.getUserToken().length() < 1) {
                drawer_exit.setText("ورود به اکانت");
            } else {
                drawer_exit.setText("خروج از اکانت");
            }
        } catch (Exception ex) {
        }
        // First resume: marks the server as called and fetches only when there is no cached
        // result. Later resumes always refetch and set onresumeruned. reLoadAppAllLayuot clears
        // callServer again before its own fetch.
        try {
            if (callServer == false) {
                callServer = true;
                if (resulttJson == null) {
                    new RegisterToServer().execute();
                }
            } else {
                onresumeruned = true;
                new RegisterToServer().execute();
            }
        } catch (Exception exxx) {
        }

        try {
            final String tempUri = session.getUserProfile();
            if (tempUri.length() > 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first forces a reload: ImageView skips setImageURI when the URI
                        // equals the current one, so a changed file at the same path would
                        // otherwise not show.
                        drawer_profile_image.setImageURI(null);
                        drawer_profile_image.setImageURI(Uri.parse(tempUri));
                    }
                });
            }
        } catch (Exception ui) {
        }
    }



    @Override
    public void onBackPressed() {

        // Back closes an open drawer first. Otherwise it needs a second press within 2000 ms to
        // leave.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;

            showToastCustom("برای خروج دوباره کلیک کنید", "خروج");

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    private void showToastCustom(String message, String colourMessage) {
        try {
            Toast toast = Toast.makeText(General.context,
                    message,
                    Toast.LENGTH_SHORT);
            View toastView = toast.getView();
            toastView.setPadding(24, 8, 24, 8);
            toastView.setBackgroundResource(R.drawable.cutom_toast_bg);
            TextView messageToshow = (TextView) toastView.findViewById(android.R.id.message);
            // Every occurrence of colourMessage is wrapped in bold red. replaceAll treats it as a
            // regular expression, so regex characters in it change the match.
            messageToshow.setText(Html.fromHtml(message.replaceAll(colourMessage, "<font color=red ><b> " + colourMessage + "</b></font>")));
            messageToshow.setTypeface(custom_font);
            // Message text uses the status bar colour from the session, stored without '#'.
            messageToshow.setTextColor(Color.parseColor("#" + session.getStatusBarBg()));
            toast.show();

        } catch (Exception ui) {
            ui.printStackTrace();
        }
    }



    /**
     * Plain holder for a drawer entry's title, action type and payload.
     */
    public class DrawerDataModel {

        private String menuTitle;
        private String type;
        private String data;

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false leaves the tapped drawer item unselected.
        return false;
    }
}
