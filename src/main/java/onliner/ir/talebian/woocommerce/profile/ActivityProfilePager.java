/*
 * Shows the signed-in user's profile as five fragment tabs in a SpaceTabLayout over a ViewPager,
 * and sends a user with no stored token to the login screen instead. The starting tab comes from
 * the "currentFragment" intent extra, which is matched by substring against fragment names and
 * written to the global General.SelectedFragmentProfile. Picked images come back through
 * onActivityResult and are cropped with UCrop into one cache file, and a successful crop closes
 * this screen and opens ResultActivity. The static JSON strings hold tab data across fragment
 * views; FragmentEtelaeye caches its first page in jsonBlog, and all four are emptied on pause and
 * on back.
 */
package onliner.ir.talebian.woocommerce.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.yalantis.ucrop.UCrop;

import eu.long1.spacetablayout.SpaceTabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.activities.ActivityLogin;
import onliner.ir.talebian.woocommerce.addToCard.cropImage.ResultActivity;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

public class ActivityProfilePager extends AppCompatActivity {
	SpaceTabLayout tabLayout;
	/**
	 * Static, so these outlive the activity instance; they are reset in onPause and onBackPressed
	 * so the next visit fetches fresh data.
	 */
	public static String jsonOrders = "";
	public static String jsonBlog = "";
	public static String jsonFav = "";
	public static String jsonLastView = "";

	public static final String SAMPLE_CROPPED_IMAGE_NAME = "OnlinerDemo";

	public static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
	public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

	public static final int REQUEST_SELECT_PICTURE = 0x01;

	public static final int REQUEST_Camera_PERMISSION = 105;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_tab);

		// Kept only if reading the extra throws; getStringExtra returns null when the extra is
		// absent, which the null check below handles.
		String currentFragment = "FragmentPanelKarbari";
		Session session = new Session(ActivityProfilePager.this);

		// An empty token sends the user to login, and no tab is built.
		if (session.getUserToken().length() < 1) {
			Intent intent = new Intent(ActivityProfilePager.this, ActivityLogin.class);
			intent.putExtra("ActivityName", "setting");
			startActivity(intent);
			finish();
			return;
		}
		try {
			currentFragment = getIntent().getStringExtra("currentFragment");
		} catch (Exception e) {
			e.printStackTrace();
		}
		General.changeStatusBarColor("#" + session.getStatusBarBg(), getWindow());
		General.setNavigationColor("#" + session.getNavigationBg(), getWindow());


		// The order of this list fixes the tab indexes 0 to 4 that selectedIndex is chosen from
		// below.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new FragmentPanelKarbari());
		fragments.add(new FragmentFave());
		fragments.add(new FragmentLastView());
		fragments.add(new FragmentThree());
		fragments.add(new FragmentEtelaeye());


		CoordinatorLayout activity_main = (CoordinatorLayout) findViewById(R.id.activity_main);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabLayout = (SpaceTabLayout) findViewById(R.id.spaceTabLayout);

		int selectedIndex = 0;
		// Reset on every create so a name left by an earlier visit cannot pick the starting tab.
		General.SelectedFragmentProfile = "FragmentPanelKarbari";

		if (currentFragment != null)
			General.SelectedFragmentProfile = currentFragment;

		// The first substring match wins and an unknown name keeps index 0. For example
		// "FragmentFave" gives 1, and "ActivityTrackingOrders" gives 3, the FragmentThree tab.
		if (General.SelectedFragmentProfile.contains("FragmentPanelKarbari"))
			selectedIndex = 0;
		else if (General.SelectedFragmentProfile.contains("FragmentFave"))
			selectedIndex = 1;
		else if (General.SelectedFragmentProfile.contains("FragmentLastView"))
			selectedIndex = 2;
		else if (General.SelectedFragmentProfile.contains("ActivityTrackingOrders"))
			selectedIndex = 3;
		else if (General.SelectedFragmentProfile.contains("FragmentEtelaeye"))
			selectedIndex = 4;

		tabLayout.initialize(selectedIndex, viewPager, getSupportFragmentManager(), fragments);
		// Colors are stored without the '#', so it is prefixed here; a malformed stored value
		// makes Color.parseColor throw.
		tabLayout.setTabColor(Color.parseColor("#" + session.getToolbarBg()));
		tabLayout.setButtonColor(Color.parseColor("#" + session.getStatusBarBg()));
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the read-storage and camera codes stop here; every other code is handed to super.
		if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			}
		} else if (requestCode != REQUEST_Camera_PERMISSION) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Starts cropping the given image into a cached jpg file.
	 *
	 * @param uri - uri of image to crop
	 */
	private void startCropActivity(@NonNull Uri uri) {

		// A fixed name, so each crop overwrites the same file in the app's cache directory.
		String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
		destinationFileName += ".jpg";

		UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

		uCrop = basisConfig(uCrop);
		uCrop = advancedConfig(uCrop);

		uCrop.start(ActivityProfilePager.this);
	}

	/**
	 * Keeps the source aspect ratio and limits the result to 500x500.
	 *
	 * @param uCrop - ucrop builder instance
	 * @return - ucrop builder instance
	 */
	private UCrop basisConfig(@NonNull UCrop uCrop) {

		uCrop = uCrop.useSourceImageAspectRatio();
		uCrop = uCrop.withMaxResultSize(500, 500);

		return uCrop;
	}

	/**
	 * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
	 *
	 * @param uCrop - ucrop builder instance
	 * @return - ucrop builder instance
	 */
	private UCrop advancedConfig(@NonNull UCrop uCrop) {
		UCrop.Options options = new UCrop.Options();

		// JPEG matches the ".jpg" name given to the destination file.
		options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

		return uCrop.withOptions(options);
	}

	private void handleCropResult(@NonNull Intent result) {
		final Uri resultUri = UCrop.getOutput(result);
		if (resultUri != null) {
			// This screen is finished before ResultActivity starts, so it is launched with the
			// application context rather than this activity.
			finish();
			ResultActivity.startWithUri(getApplicationContext(), resultUri);
		}
	}

	private void handleCropError(@NonNull Intent result) {
		UCrop.getError(result);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The whole body is guarded; a null data intent or any other exception is swallowed
		// without a message.
		try {
			if (resultCode == RESULT_OK) {
				final Uri selectedUri = data.getData();

				// The profile tab's pick comes back with the fragment's index in the high bits.
				if ((requestCode & 0xffff) == REQUEST_SELECT_PICTURE) {
					// Example: a request started from a tab fragment may arrive as 0x10001, which
					// masks to 0x0001 and is treated as a picture pick.
					if (selectedUri != null) {
						startCropActivity(selectedUri);
					}
				} else if (requestCode == UCrop.REQUEST_CROP) {
					handleCropResult(data);
				} else if (requestCode == 3) {
					data.getData();
				} else if (requestCode == 12) {
					startCropActivity(data.getData());
				} else if (requestCode == 13) {
					data.getData();
				}
			} else if (resultCode == UCrop.RESULT_ERROR) {
				handleCropError(data);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Emptying the caches here makes FragmentEtelaeye see fewer than 20 characters on its next
		// view and fetch again.
		jsonBlog = "";
		jsonOrders = "";
		jsonFav = "";
		jsonLastView = "";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		jsonBlog = "";
		jsonOrders = "";
		jsonFav = "";
		jsonLastView = "";
	}
}
