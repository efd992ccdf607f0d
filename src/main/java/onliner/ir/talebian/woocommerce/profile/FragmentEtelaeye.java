/*
 * Lists announcements in a RecyclerView, fetched one page at a time by the Blog task, which POSTs
 * a form to General.HOST_ADDRESS. The fragment field page is shared: the Blog constructor sets it
 * to its argument plus one, and initRowJson later reads it to decide whether an empty result shows
 * the empty message. Each response is cut to start at its "status" key, the first page is stored
 * in ActivityProfilePager.jsonBlog, and initRowJson turns the "data" array into
 * DataModelNotificationsBlog items for the adapter. Scrolling collapses or expands the toolbar and
 * moves a floating button that jumps back to the top, and a header button switches between one and
 * two columns.
 */
package onliner.ir.talebian.woocommerce.profile;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.categorytwo.EndlessRecyclerViewScrollListener;
import onliner.ir.talebian.woocommerce.categorytwo.Item;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.notificationBlog.DataModelNotificationsBlog;
import onliner.ir.talebian.woocommerce.notificationBlog.NotificationaBlogAdapter;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;
import onliner.ir.talebian.woocommerce.widget.PullRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Announcements tab. Pages are posted to General.HOST_ADDRESS, and the first page is cached in
 * ActivityProfilePager.jsonBlog.
 */
public class FragmentEtelaeye extends Fragment {

	private FloatingActionButton up_floating_button;
	private Toolbar toolbar;
	private View view;
	private TextView sortBtn;
	private TextView tv_empty_list_category_2;
	private LinearLayout filterBtn;
	private LinearLayout category_change_btn_layout;
	private LinearLayout category_sort_btn_layout;
	private PullRefreshLayout mPullToRefreshView;
	private LinearLayout title_action_bar;
	private ImageView change_icon;
	private boolean layoutStatus;
	private NotificationaBlogAdapter itemAdapter;
	private GridLayoutManager gridLayoutManager;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private int maxItemsPerRequest = 8;
	private String id_category = "-1";
	private String title_category = "اعلان ها";
	/**
	 * Set in listener() to one sixteenth of the screen height; the toolbar expands back to this
	 * plus 40 pixels.
	 */
	private int actionBarHeight;
	private boolean resumedOnce;
	private List<Item> items = new ArrayList<>();
	private boolean firstPageShown;
	/**
	 * Written by the Blog constructor and by the pull-to-refresh handler, and read by
	 * doInBackground, onPostExecute and initRowJson.
	 */
	private int page = 1;
	private int postPerPage = 8;
	/**
	 * Becomes true only once doInBackground starts and false in onPostExecute; it is checked only
	 * before the first-page load in listener().
	 */
	public boolean requestRunning;
	private boolean statusDataValue;
	/**
	 * These parallel lists are passed to the adapter in addPosts; nothing in this class adds to
	 * them, and they are cleared before a cached page is parsed.
	 */
	public ArrayList<String> id = new ArrayList<String>();
	public ArrayList<String> title = new ArrayList<String>();
	public ArrayList<String> excerpt = new ArrayList<String>();
	public ArrayList<String> content = new ArrayList<String>();
	public ArrayList<String> image = new ArrayList<String>();
	public ArrayList<String> date = new ArrayList<String>();


	/**
	 * onScrolled records the scroll direction, and onScrollStateChanged applies it by animating
	 * the toolbar height and the floating button.
	 */
	public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		boolean hideToolBar = false;

		@SuppressLint("RestrictedApi")
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			try {
				// With three items or fewer the toolbar and button are left as they are.
				if (itemAdapter.getItemCount() > 3) {
					if (hideToolBar == true) {
						// Collapses the toolbar to zero height over 300 ms and moves the button
						// below its own height plus 80 pixels, off the bottom edge.
						animateHeight(toolbar, toolbar.getHeight(), 0, 300);
						up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
					} else {
						// Example: on a 1920-pixel-tall screen actionBarHeight is 120, so the
						// toolbar grows back to 160 pixels.
						animateHeight(toolbar, toolbar.getHeight(), actionBarHeight + 40 , 300);
						if (tv_empty_list_category_2.getVisibility() != View.VISIBLE)
							up_floating_button.animate().translationY(-80).setInterpolator(new LinearInterpolator()).start();
					}

					// When the first item is fully visible the list is at the top, so the button
					// is hidden even while scrolling up.
					if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)
						up_floating_button.animate().translationY(up_floating_button.getHeight() + 80).setInterpolator(new LinearInterpolator()).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// The 10-pixel dead zone stops small movements from flipping the direction.
			if (dy > 10) {
				hideToolBar = true;
			} else if (dy < -10) {
				hideToolBar = false;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_blog, container, false);
		try {
			listener();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Set on every visibility change, including when this tab is being hidden.
		General.SelectedFragmentProfile = "FragmentEtelaeye";
	}

	private void listener() {
		TypeFaceUtil.overrideFont(getContext(), "SERIF", "fonts/IRANsanslight.ttf");
		try {
			Locale locale;
			// Sets English as the JVM default locale and as the app's resource configuration; any
			// failure is ignored.
			locale = new Locale("en");
			locale.setDefault(locale);
			Configuration configuration = new Configuration();
			configuration.locale = locale;
			getContext().getResources().updateConfiguration(configuration, getContext().getResources().getDisplayMetrics());
		} catch (Exception e) {
		}

		toolbar = (Toolbar) view.findViewById(R.id.toolbar_blog);
		up_floating_button = (FloatingActionButton) view.findViewById(R.id.up_floating_button);
		// The view is not laid out yet, so getHeight() is 0 and the button starts 140 pixels down,
		// out of view.
		up_floating_button.animate().translationY(up_floating_button.getHeight() + 140).setInterpolator(new LinearInterpolator()).start();
		TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
		Session session = new Session(getContext());
		up_floating_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getToolbarBg())));
		toolbar.setTitle("" + title_category);
		toolbar_title.setText("" + title_category);
		actionBarHeight = (getResources().getDisplayMetrics().heightPixels) / 16;

		try {
			toolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
			General.changeStatusBarColor("#" + session.getStatusBarBg(), getActivity().getWindow());
			General.setNavigationColor("#" + session.getNavigationBg(), getActivity().getWindow());
		} catch (Exception e) {
		}

		toolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		toolbar.findViewById(R.id.toolbar_ic_home).setVisibility(View.GONE);
		toolbar.findViewById(R.id.toolbar_ic_person).setVisibility(View.GONE);

		tv_empty_list_category_2 = (TextView) view.findViewById(R.id.tv_empty_list_category_2);

		category_change_btn_layout = (LinearLayout) view.findViewById(R.id.category_change_btn_layout);
		change_icon = (ImageView) view.findViewById(R.id.change_icon);

		// Starts as a single column; layoutStatus true means one column.
		gridLayoutManager = new GridLayoutManager(getContext(), NotificationaBlogAdapter.SPAN_COUNT_ONE);
		itemAdapter = new NotificationaBlogAdapter(gridLayoutManager);

		mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					// The Blog constructor turns this 0 into page 1, so a refresh reloads the
					// first page and rewrites the cache.
					page = 0;
					new Blog(page).execute();
				} catch (Exception e) {

				}
			}
		});

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		try {
			recyclerView.getItemAnimator().setChangeDuration(700);
		} catch (Exception e) {
		}

		recyclerView.setAdapter(itemAdapter);
		recyclerView.setLayoutManager(gridLayoutManager);

		EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
			@Override
			public void onLoadMore(int pageLoad, int totalItemsCount, RecyclerView view) {
				try {
					new Blog(pageLoad).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		/** Loads the next page when the end of the list is reached. */
		recyclerView.addOnScrollListener(scrollListener);

		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		up_floating_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recyclerView.smoothScrollToPosition(0);
			}
		});

		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#" + session.getStatusBarBg())));
			}
		} catch (Exception e) {
		}

		// setOnScrollListener fills a slot separate from addOnScrollListener, so both the paging
		// listener and this toolbar listener receive scroll events.
		recyclerView.setOnScrollListener(onScrollListener);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		layoutStatus = true;

		category_change_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Each click flips between one and two columns and swaps the icon to match.
					if (layoutStatus) {
						try {

							change_icon.setImageResource(R.drawable.ic_view_modulee_blog);
						} catch (Exception e) {
						}
						gridLayoutManager.setSpanCount(NotificationaBlogAdapter.SPAN_COUNT_TWO);
						layoutStatus = false;
					} else {
						try {

							change_icon.setImageResource(R.drawable.ic_view_listt_blog);
						} catch (Exception e) {
						}
						gridLayoutManager.setSpanCount(NotificationaBlogAdapter.SPAN_COUNT_ONE);
						layoutStatus = true;
					}
					// The layout manager's span count changes, but items are rebound only after
					// this notify.
					itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount());
				} catch (Exception e) {

				}
			}
		});

		// A cache shorter than 20 characters counts as absent. This covers "" and "null", which is
		// stored after a failed fetch. requestRunning blocks a second request while one is running.
		// Otherwise the cached response is shown without a network call.
		if (ActivityProfilePager.jsonBlog.length() < 20) {
			if (!requestRunning)
				try {
					new Blog(0).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
		} else {
			try {
				// Cached path: the progress bar is hidden at once and the page is parsed with no
				// network call.
				progressBar.setVisibility(View.INVISIBLE);
				id.clear();
				title.clear();
				excerpt.clear();
				content.clear();
				image.clear();
				date.clear();
			} catch (Exception e) {
			}

			try {
				initRowJson(ActivityProfilePager.jsonBlog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void animateHeight(final View view, int from, int to, int animationDuration) {
		// The view's layout height is set on every animation frame, so the toolbar's contents
		// reflow as it shrinks or grows.
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int val = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = val;
				view.setLayoutParams(layoutParams);
			}
		});
		anim.setDuration(animationDuration);
		anim.start();
	}

	public class Blog extends AsyncTask {
		String id;
		String level;

		private String linkcon = General.HOST_ADDRESS;
		private String result;
		private String nameVET;
		private String addressET;
		private String deviceId;
		private String familyET;
		private String phoneSabet;
		private String phoneET;

		/**
		 * Runs on the UI thread and overwrites the fragment's page: Blog(0) requests page 1 and
		 * Blog(n) requests page n + 1.
		 */
		Blog(int localPage) {
			page = localPage + 1;
		}

		@Override
		protected String doInBackground(Object[] arr) {
			requestRunning = true;
			try {
				// Builds a URL-encoded form body with the action, the page number and the vendor
				// id from string resources.
				String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("Announcements", "utf8");
				data += "&" + URLEncoder.encode("page", "utf8") + "=" + URLEncoder.encode("" + page, "utf8");
				data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");
				URL url = new URL(General.HOST_ADDRESS);
				URLConnection conn = url.openConnection();
				// With output enabled, an HTTP connection sends this body as a POST.
				conn.setDoOutput(true);
				conn.setConnectTimeout(12000);
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(data);
				wr.flush();

				// Lines are appended without separators, so the response is rebuilt as one string.
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				result = "";
				result = "" + sb;
				reader.close();

				return "" + sb;

			} catch (Exception e) {

				// On any failure the result field stays null, so onPostExecute stores and parses
				// the text "null".
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			requestRunning = false;
			// The progress bar is hidden whether the request succeeded or failed.
			progressBar.setVisibility(View.INVISIBLE);
			if (result != null) {
				try {
					this.result = "" + result;
					// Drops everything before the first "status": key. For example,
					// junk{"status":true,…} becomes {"status":true,…}.
					this.result = "{\"status\":" + this.result.split("\"status\":", 2)[1];
				} catch (Exception e) {
				}
			}

			// Only the first page is cached, which a recreated view shows again. After a failed
			// fetch this stores "null". That is under 20 characters, so the next view refetches.
			// initRowJson then fails to parse it and logs.
			if (page < 2)
				ActivityProfilePager.jsonBlog = "" + this.result;
			// Each response is parsed here, whatever its page; only the caching above depends on
			// the page number.
			initRowJson("" + this.result);
			try {
				// Stops the pull-to-refresh spinner after either a refresh or a paging load.
				mPullToRefreshView.setRefreshing(false);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Needs a JSON object whose "status" is true and whose "data" array holds objects with an int
	 * "id" and string "title", "excerpt", "content", "image" and "date". A status of false shows
	 * nothing, and a JSON failure inside the status block shows the empty message.
	 */
	public void initRowJson(String result) {
		if (result != null) {
			try {
				JSONObject jsonObj2 = new JSONObject(result);
				if (jsonObj2.getBoolean("status")) {
					try {
						JSONArray announcements = jsonObj2.getJSONArray("data");
						if (announcements != null && announcements.length() > 0) {
							List<DataModelNotificationsBlog> posts = new ArrayList<DataModelNotificationsBlog>();
							posts.clear();

							for (int i = 0; i < announcements.length(); i++) {
								DataModelNotificationsBlog post = new DataModelNotificationsBlog();
								JSONObject o = announcements.getJSONObject(i);
								int id = o.getInt("id");
								String title = o.getString("title");
								String excerpt = o.getString("excerpt");
								String content = o.getString("content");
								String image = o.getString("image");
								String date = o.getString("date");

								post.setId("" + id);
								post.setTitle("" + title);
								post.setExcerpt("" + excerpt);
								post.setContent("" + content);
								post.setImage("" + image);
								post.setDate("" + date);

								posts.add(post);
							}

							// The current page number is passed along with the parsed posts.
							itemAdapter.addPosts(page, posts, id, title, excerpt, content, image, date);
							recyclerView.setAdapter(itemAdapter);
						} else {
							// An empty array on the first page shows the empty message; on later
							// pages it only means no more items.
							if (page < 2)
								tv_empty_list_category_2.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						tv_empty_list_category_2.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Example: with 4 children on screen, first visible index 4 and 8 items in total, 4 + 4 >= 8
	 * and 8 >= 8, so this returns true.
	 */
	protected boolean canLoadMoreItems() {
		int visibleItemCount = gridLayoutManager.getChildCount();
		int totalItemCount = gridLayoutManager.getItemCount();

		boolean endHasBeenReached = (visibleItemCount + gridLayoutManager.findFirstVisibleItemPosition()) >= totalItemCount;
		return (endHasBeenReached && totalItemCount >= maxItemsPerRequest);
	}
}
