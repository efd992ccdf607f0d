package onliner.ir.talebian.woocommerce;

import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;

/**
 * The activity is its own navigation-menu listener, so it must implement onNavigationItemSelected.
 */
public class AllLayout extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Because this is a non-static inner class, each instance holds a reference to the enclosing
     * activity. All three fields stay null until their setters run.
     */
    public class DrawerDataModel {

        private String data;
        private String menuTitle;
        private String type;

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

    private LinearLayout drawer_open_logout;
    private LinearLayout drawer_item_lastview;
    private LinearLayout drawer_item_order_list;
    private LinearLayout drawer_item_setting;
    private LinearLayout drawer_item_questions;
    private LinearLayout drawer_item_about;
    private LinearLayout drawer_blog;
    private LinearLayout drawer_item_category;
    private LinearLayout drawer_item_full_see;
    private LinearLayout drawer_item_home;
    private LinearLayout drawer_item_add_to_card;
    private LinearLayout drawer_item_favorite;
    private LinearLayout drawer_item_notification;
    private TextView drawer_exit;
    private TextView drawer_user_name;
    private TextView drawer_item_count_add_to_card;
    private DrawerDataModel drawerDataRow;
    private DrawerLayout drawer;
    private ImageView drawer_profile_image;
    private ImageView drawer_down_icon;
    private LinearLayout drawer_exit_layout;
    private ProgressBar drawer_exit_progres;

    private Typeface custom_font;

    private String resulttJson;
    private ProgressBar progress_all_layout;
    private RelativeLayout waite_all;
    private ListView listViewall;
    private int dastebandiID01;
    private int dastebandiID02;
    private int dastebandiID03;
    private int dastebandiID04;
    private int dastebandiID05;
    private int dastebandiID06;
    private int dastebandiID07;
    private int dastebandiID08;
    private int dastebandiID09;
    private int dastebandiID10;
    private int dastebandiID11;
    private int dastebandiID12;
    private int dastebandiID13;
    private int dastebandiID14;
    private int dastebandiID15;
    private int IDdastebandiID01;
    private int IDdastebandiID02;
    private int IDdastebandiID03;
    private int IDdastebandiID04;
    private int IDdastebandiID05;
    private int IDdastebandiID06;
    private int IDdastebandiID07;
    private int IDdastebandiID08;
    private int IDdastebandiID09;
    private int IDdastebandiID10;
    private int IDdastebandiID11;
    private int IDdastebandiID12;
    private int IDdastebandiID13;
    private int IDdastebandiID14;
    private int IDdastebandiID15;
    private String dastebandiName01;
    private String dastebandiName02;
    private String dastebandiName03;
    private String dastebandiName04;
    private String dastebandiName05;
    private String dastebandiName06;
    private String dastebandiName07;
    private String dastebandiName08;
    private String dastebandiName09;
    private String dastebandiName10;
    private String dastebandiName11;
    private String dastebandiName12;
    private String dastebandiName13;
    private String dastebandiName14;
    private String dastebandiName15;
    private String dastebandiType01;
    private String dastebandiType02;
    private String dastebandiType03;
    private String dastebandiType04;
    private String dastebandiType05;
    private String dastebandiType06;
    private String dastebandiType07;
    private String dastebandiType08;
    private String dastebandiType09;
    private String dastebandiType10;
    private String dastebandiType11;
    private String dastebandiType12;
    private String dastebandiType13;
    private String dastebandiType14;
    private String dastebandiType15;
    private String shegftAngizItemsImage;
    private String shegftAngizItemsName;
    private int shegftAngizItemsID;
    private String shegftAngizItemsOldPrice;
    private String shegftAngizItemsNewPrice;
    private int shegftAngizItemsHoure;
    private int shegftAngizItemsMinutes;
    private int shegftAngizItemsSecend;
    private String shegftAngizItemsCurrency;
    private DifferentRowAdapter adapter;


    private JSONArray dataJsonAll;
    private PullRefreshLayout mPullToRefreshView;
    private RecyclerView mRecyclerView;
    private ArrayList<String> countItemJson;
    /**
     * This list is created here, so it is never null even before any data arrives. countItemJson
     * stays null until it is assigned.
     */
    private ArrayList<Integer> countItemJsonType = new ArrayList<>();
    private int countItemListView;
    private int countCategory;
    private int countCategories;
    private int countshegftAngizItem;
    private int countADS;
    /**
     * Count is 7, which equals the number of row-type codes below, running from SLIDER = 0 to LINE
     * = 6.
     */
    private final int Count = 7;
    private Session session;
    /**
     * The row-type codes run 0 to 6 with no gaps or repeats. Keep them distinct so each row kind
     * can be told apart, and keep Count in step if one is added.
     */
    private final int SLIDER = 0;
    private final int CATEGORY = 1;
    private final int SHEGEFT = 2;
    private final int ADS = 3;
    private final int PRODUCT = 4;
    private final int SPACE = 5;
    private final int LINE = 6;
    private boolean callServer;
    /**
     * This is static, so it is shared by every instance of this activity and outlives a recreated
     * activity for as long as the process lives. It starts as an empty string, not null.
     */
    public static String layeredCategories = "";
    private int secendelapsed = 1;
    private int minuteelapsed = 1;
    private DrawerLayout mDrawerLayout;
    boolean isFirstCreated = false;
    private boolean statusLogoutLayout = false;
    private boolean puultorefresh;
    /**
     * This list also starts empty rather than null, so it can be read before the drawer entries
     * are filled in.
     */
    private List<DrawerDataModel> drawerDataModelList = new ArrayList<>();
    private RecyclerView drawerRecyclerView;
    private DrawerAdapter drawerAdapter;
    private boolean checkBannerslider;

    private boolean onresumeruned;

    private Menu defaultMenu;
    /**
     * This is static and shared across instances, like layeredCategories.
     */
    public static int countProduct;

    //**** for double touch for exit from app*****//
    boolean exitClicked;
    boolean doubleBackToExitPressedOnce = false;

}
