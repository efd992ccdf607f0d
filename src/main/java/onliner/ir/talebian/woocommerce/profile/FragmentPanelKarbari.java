/*
 * Builds a profile form of text fields, birth-date and state/city spinners, gender radio buttons
 * and a tappable avatar, fills it from the server, and posts edits back. onCreateView wires every
 * widget, sets default birth-date selections and then starts the getProfile task. That task's
 * onPostExecute overwrites the fields and selections with the server's values and stores a city
 * index in cityPosition. Spinner and radio listeners keep the current choices in the string fields
 * stateValue, cityValue, genderValue and the birth values. The submit button passes these, with
 * the text fields, to saveProfile, which posts them through Volley and builds the avatar from the
 * image URI kept in the Session.
 */
package onliner.ir.talebian.woocommerce.profile;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import onliner.ir.talebian.woocommerce.General;
import onliner.ir.talebian.woocommerce.R;
import onliner.ir.talebian.woocommerce.addToCard.StateCityValueClass;
import onliner.ir.talebian.woocommerce.addToCard.StateCityValueClassProfileFragment;
import onliner.ir.talebian.woocommerce.fonts.TypeFaceUtil;
import onliner.ir.talebian.woocommerce.sharedprefrence.Session;

import org.json.JSONObject;

/**
 * Profile edit screen: getProfile loads the stored profile when the view opens, and saveProfile
 * sends it on submit. The state and city arrays used without qualification come from the
 * superclass.
 */
public class FragmentPanelKarbari extends StateCityValueClassProfileFragment {

    /**
     * Request codes handed to ActivityCompat.requestPermissions; the permission result comes back
     * tagged with the same code.
     */
    protected static final int REQUEST_Camera_PERMISSION = 105;

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;


    /**
     * Request code given to startActivityForResult when pickFromGallery opens the image chooser.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;

    private static final String SAMPLE_CROPPED_IMAGE_NAME = "OnlinerDemo";
    private static String UriImageProfile;

    private RadioGroup gender_radio_group;
    private RelativeLayout submit_profile_info;
    private RadioButton gender_male, gender_female;
    /**
     * stateValue holds the state spinner position as text until submit swaps it for the matching
     * UNITED_EN entry. cityValue is the city spinner position as text, set by the listener that
     * the ArrayList overload of renderSpinner attaches.
     */
    private String cityValue = "0", stateValue = "0";
    private ImageView profile_image_profile;
    private AutoCompleteTextView et_profile_name, et_profile_family, et_profile_address, et_profile_phone, et_profile_mobile, et_profile_email, et_profile_pass, et_profile_verify_pass, et_profile_post_code, et_profile_personal_code;
    private View view;
    /**
     * birthDayValue is the 1-based day, while month and year hold spinner positions. Each stays
     * null until its listener runs, and saveProfile then receives the text "null".
     */
    private String birthDayValue, birthMonthValue, birthYearValue, genderValue;
    private Spinner spinner_profile_state, spinner_profile_city, spinner_profile_birth_day, spinner_profile_birth_month, spinner_profile_birth_year;

    private AlertDialog mAlertDialog;
    private Toolbar mToolbar;
    private boolean personalInfo;

    private static final String TAG = "Profile";
    private Session session;
    /**
     * Avatar URI. The submit handler saves it to the Session, and getParams re-parses it from the
     * Session and writes it back as text.
     */
    private Uri uriImage;
    /**
     * City index taken from the server's profile. Each call to the ArrayList overload of
     * renderSpinner selects this position on the city spinner; it starts at 0.
     */
    private int cityPosition;
    private TextView toolbarTitle;

    /**
     * Inflates the layout and keeps it in the view field. It then styles the toolbar from Session
     * colours, wires every input, sets default selections and starts the profile download.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a, container, false);
        this.view = view;
        session = new Session(getContext());

        TypeFaceUtil.overrideFont(getActivity(), "SERIF", "fonts/IRANsanslight.ttf");
        try {
            // Locale.setDefault changes the default for the whole process, not just this screen,
            // and the resources are updated to match. Any failure is only logged.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getContext().getResources().updateConfiguration(configuration, getContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        session = new Session(getContext());

        personalInfo = false;
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("ویرایش پروفایل کاربری");


        try {
            // The Session stores colours as hex digits without the leading '#'. Color.parseColor
            // throws on a malformed value, which is caught, so the toolbar and bars keep their
            // layout colours.
            mToolbar.setBackgroundColor(Color.parseColor("#" + session.getToolbarBg()));
            General.setNavigationColor("#" + session.getNavigationBg(), getActivity().getWindow());
            General.changeStatusBarColor("#" + session.getStatusBarBg(), getActivity().getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mToolbar.findViewById(R.id.toolbar_ic_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                // The back arrow uses the activity's own back handling rather than popping this
                // fragment directly.
                getActivity().onBackPressed();
            }
        });
        // The home and person icons are hidden on this screen.
        mToolbar.findViewById(R.id.toolbar_ic_home).setVisibility(View.GONE);
        mToolbar.findViewById(R.id.toolbar_ic_person).setVisibility(View.GONE);

    ///////////////////////////////////////////////////////////////////////////////////
        et_profile_name = (AutoCompleteTextView) view.findViewById(R.id.et_profile_name);
        et_profile_family = (AutoCompleteTextView) view.findViewById(R.id.et_profile_family);
        et_profile_personal_code = (AutoCompleteTextView) view.findViewById(R.id.et_profile_personal_code);
        et_profile_phone = (AutoCompleteTextView) view.findViewById(R.id.et_profile_phone);
        et_profile_mobile = (AutoCompleteTextView) view.findViewById(R.id.et_profile_mobile);
        et_profile_pass = (AutoCompleteTextView) view.findViewById(R.id.et_profile_pass);
        et_profile_verify_pass = (AutoCompleteTextView) view.findViewById(R.id.et_profile_verify_pass);
        et_profile_post_code = (AutoCompleteTextView) view.findViewById(R.id.et_profile_post_code);
        et_profile_address = (AutoCompleteTextView) view.findViewById(R.id.et_profile_address);
        et_profile_email = (AutoCompleteTextView) view.findViewById(R.id.et_profile_email);
        ///

        et_profile_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Each of these listeners moves focus to the next field when the keyboard's "next"
                // action fires and returns true to consume it. Any other action returns false, so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_family.requestFocus();
                    return true;
                }
                return false;
            }
        });
        et_profile_family.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_personal_code.requestFocus();
                    return true;
                }
                return false;
            }
        });

        et_profile_personal_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_phone.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // The mobile field has no listener of its own, so "next" from it uses the default focus
        // search. The chain restarts at the password field.
        et_profile_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_mobile.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Password, verify, post code, address and email form the second explicit focus chain.
        et_profile_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_verify_pass.requestFocus();
                    return true;
                }
                return false;
            }
        });

        et_profile_verify_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_post_code.requestFocus();
                    return true;
                }
                return false;
            }
        });
        et_profile_post_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_address.requestFocus();
                    return true;
                }
                return false;
            }
        });
        et_profile_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    et_profile_email.requestFocus();
                    return true;
                }
                return false;
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////

        spinner_profile_birth_year = (Spinner) view.findViewById(R.id.spinner_profile_birth_year);
        spinner_profile_birth_month = (Spinner) view.findViewById(R.id.spinner_profile_birth_month);
        spinner_profile_birth_day = (Spinner) view.findViewById(R.id.spinner_profile_birth_day);
        spinner_profile_city = (Spinner) view.findViewById(R.id.spinner_profile_city);
        spinner_profile_state = (Spinner) view.findViewById(R.id.spinner_profile_state);

        // Every month offers 31 days; position p stands for day p + 1.
        ArrayList<String> dayArray = new ArrayList<>();
        for (int i = 1; i <= 31; i++)
            dayArray.add("" + i);
        // Twelve month names. The selected position, 0 to 11, is what gets sent as the month.
        ArrayList<String> monthArray = new ArrayList<>();
        monthArray.add("فروردین");
        monthArray.add("اردیبهشت");
        monthArray.add("خرداد");
        monthArray.add("تیر");
        monthArray.add("مرداد");
        monthArray.add("شهریور");
        monthArray.add("مهر");
        monthArray.add("آبان");
        monthArray.add("آذر");
        monthArray.add("دی");
        monthArray.add("بهمن");
        monthArray.add("اسفند");
        // Years 1300 to 1395 inclusive, 96 entries. The position is what gets sent, not the year:
        // position 64 is 1364.
        ArrayList<String> yearArray = new ArrayList<>();
        for (int i = 1300; i <= 1395; i++)
            yearArray.add("" + i);

        renderSpinner(spinner_profile_birth_day, dayArray);
        renderSpinner(spinner_profile_birth_month, monthArray);
        renderSpinner(spinner_profile_birth_year, yearArray);

        spinner_profile_birth_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts position to day number: position 11 gives "12".
                birthDayValue = "" + (position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_profile_birth_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The month stays zero-based, so the first entry gives "0".
                birthMonthValue = "" + position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_profile_birth_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position, not the year: picking 1300 gives "0".
                birthYearValue = "" + position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The state spinner is filled from UNITED. Its positions must line up with UNITED_EN,
        // because submit and getProfile translate between them by index.
        renderSpinner(spinner_profile_state, UNITED);


        try {
            spinner_profile_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 0 shows the generic CITY list and blanks stateValue, which submit
                    // turns into "0". Positions 1 to 31 store the index and load that state's city
                    // list. Any higher position matches no case and changes nothing.
                    switch (position) {
                        case 0:
                            renderSpinner(spinner_profile_city, StateCityValueClass.CITY);
                            stateValue = "";
                            break;
                        case 1:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, TEHRAN);
                            break;
                        case 2:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, GILAN);
                            break;
                        case 3:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, AZAR_BAIJAN_SHARGHI);
                            break;
                        case 4:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KHOZESTAN);
                            break;
                        case 5:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, FARS);
                            break;
                        case 6:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, ESFAHAN);
                            break;
                        case 7:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KHORASAN_RAZAVI);
                            break;
                        case 8:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, GHAZVIN);
                            break;
                        case 9:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, SEMNAN);
                            break;
                        case 10:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, GHOM);
                            break;
                        case 11:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, MARKAZI);
                            break;
                        case 12:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, ZANJAN);
                            break;
                        case 13:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, MAZANDARAN);
                            break;
                        case 14:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, GOLESTAN);
                            break;
                        case 15:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, ARDEBIL);
                            break;
                        case 16:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, AZAR_BAIJAN_GHARBI);
                            break;
                        case 17:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, HAMEDAN);
                            break;
                        case 18:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KORDESTAN);
                            break;
                        case 19:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KERMANSHAH);
                            break;
                        case 20:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, LORESTAN);
                            break;
                        case 21:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, BUSHEHR);
                            break;
                        case 22:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KERMAN);
                            break;
                        case 23:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, HORMOZGAN);
                            break;
                        case 24:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, CHAHAR_MAHAL_BAKHTIARI);
                            break;
                        case 25:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, YAZD);
                            break;
                        case 26:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, SISTAN_BALOCHESTAN);
                            break;
                        case 27:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, ILAM);
                            break;
                        case 28:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KOHKELUIE_BUYERAHMAD);
                            break;
                        case 29:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KHORASAN_SHOMALI);
                            break;
                        case 30:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, KHORASAN_JONUBI);
                            break;
                        case 31:
                            stateValue = "" + position;
                            renderSpinner(spinner_profile_city, ALBORZ);
                            break;

                    }


                }


                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        gender_female = (RadioButton) view.findViewById(R.id.gender_female);
        gender_male = (RadioButton) view.findViewById(R.id.gender_male);

        gender_radio_group = (RadioGroup) view.findViewById(R.id.gender_radio_group);


        // genderValue stays null if neither button is checked, and "null" is then sent. These
        // texts must equal the ones getProfile compares against when it checks a button.
        gender_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // find which radio button is selected
                switch (checkedId) {
                    case R.id.gender_female:
                        genderValue = "زن";
                        break;
                    case R.id.gender_male:
                        genderValue = "مرد";
                        break;

                }
            }
        });

        submit_profile_info = (RelativeLayout) view.findViewById(R.id.submit_profile_info);
        submit_profile_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the stored index into the state name: "5" becomes UNITED_EN[5]. Empty or
                // null becomes "0". After one submit, stateValue already holds a name, so a second
                // submit's parseInt throws NumberFormatException, which is swallowed, and the name
                // is kept.
                if (stateValue != null && stateValue.length() > 0) {
                    try {
                        stateValue = StateCityValueClass.UNITED_EN[Integer.parseInt(stateValue)];
                    } catch (NumberFormatException e) {
                    }

                } else
                    stateValue = "0";
                // The picked URI goes to the Session before saveProfile runs, because getParams
                // reads the avatar from the Session rather than from uriImage.
                if (uriImage != null)
                    session.setUserProfile("" + String.valueOf(uriImage));
                // Each argument is prefixed with "", so a null field reaches saveProfile as the
                // text "null" and never as null.
                saveProfile("" + et_profile_name.getText().toString(), "" + et_profile_family.getText().toString(), "" + et_profile_address.getText().toString(), "" + cityValue, "" + stateValue, "" + et_profile_post_code.getText().toString(), "" + et_profile_email.getText().toString(), "" + et_profile_personal_code.getText().toString(), "" + et_profile_phone.getText().toString(), "" + et_profile_mobile.getText().toString(), "" + et_profile_pass.getText().toString(), "" + et_profile_verify_pass.getText().toString(), "" + birthDayValue, "" + birthMonthValue, "" + birthYearValue, "" + genderValue, session.getUserToken() + "");
            }
        });
        /////////////////////////////////////////////////////
        profile_image_profile = (ImageView) view.findViewById(R.id.profile_image_profile);
        // Tapping the avatar starts the permission check or opens the image chooser.
        profile_image_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });
        try {
            // Shows the avatar saved in the Session. A null or unloadable URI throws, and the
            // exception is only logged.
            profile_image_profile.setImageURI(Uri.parse(session.getUserProfile()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Defaults shown until the server answers: day 12 (position 11), the first month
            // (position 0) and year position 64 (1364). The getProfile task started next overrides
            // them if it succeeds.
            spinner_profile_birth_day.setSelection(Integer.parseInt("" + "12") - 1);
            spinner_profile_birth_month.setSelection(Integer.parseInt("" + "0"));
            spinner_profile_birth_year.setSelection(Integer.parseInt("" + "64"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ///////////////////////////////////////////////////////////////////////////
        new getProfile().execute();


        view.findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new confirmation dialog is built on each tap; "no" only dismisses it.
                final Dialog dialog = new Dialog(getContext());
                dialog.setTitle("");
                dialog.setContentView(R.layout.dialog_exit_profile);
                dialog.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View mView) {
                        // Logging out clears the session as the drawer's logout does and closes
                        // the hosting activity.
                        session.exiteProfile();
                        getActivity().finish();
                    }
                });
                dialog.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Returns the same view that was stored in the view field.
        return view;
    }


    /**
     * Shows a modal progress dialog that can't be cancelled, then posts the form with action
     * "setProfile" to General.HOST_ADDRESS. Both the success and error listeners dismiss the
     * dialog. A new RequestQueue is created on each call.
     */
    private void saveProfile(final String name, final String family, final String address,
                             final String city, final String stateName,
                             final String postcode, final String email, final String melliCode,
                             final String phone, final String mobile, final String pass,
                             final String verifyPass, final String birthDay, final String birthMonth,
                             final String birthYear, final String gender, final String userToken) {
        //Showing the progress dialog
        final ProgressDialog loading = ProgressDialog.show(getContext(), "", "لطفا صبر کنید ...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, General.HOST_ADDRESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Disimissing the progress dialog
                        loading.dismiss();
                        try {
                            // A missing or non-boolean "status" counts as false. The code then
                            // reads "message", and if that key is missing too, the outer catch
                            // shows the generic server-error toast.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = false;
                            try {
                                status = jsonObject.getBoolean("status");
                            } catch (Exception e) {
                            }
                            if (status) {
                                // On success, only the name in "data" is copied into the Session;
                                // the other fields are not stored on the device.
                                JSONObject userData = jsonObject.getJSONObject("data");

                                String user_name = userData.getString("name");

                                session.setUserName(user_name);

                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                return;
                            }

                        } catch (Exception e) {
                            Toast.makeText(getContext(), "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This toast shows when the server accepts. A refusal shows its message,
                        // and an unreadable reply an error, instead.
                        Toast.makeText(getContext(), "ثبت موفق", Toast.LENGTH_SHORT).show();


                    }
                },
                new Response.ErrorListener() {
                    // Runs on network failures and non-2xx replies. The onResponse branch is not
                    // reached in those cases.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        loading.dismiss();

                        //Showing toast
                        Toast.makeText(getContext(), "ارسال ناموفق", Toast.LENGTH_LONG).show();
                    }
                }) {
            String image = "";

            // This image which has to be uploaded
            String avatarImg, uri;

            @Override
            protected Map<String, String> getParams() {
                try {
                    uri = session.getUserProfile();
                    uriImage = Uri.parse(uri);
                    // This runs when Volley builds the request body, not when saveProfile is
                    // called. The avatar is read from the URI saved in the session, decoded, and
                    // sent as base64 JPEG at quality 80. If any step throws, avatarImg stays null
                    // and the avatar parameter is sent as the text "null".
                    Bitmap inputImage = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uriImage));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uriImage);
                    //Converting bitmap to string
                    image = getStringImage(bitmap);
                    image = getStringImage(inputImage);

                    avatarImg = encodeToBase64(inputImage, Bitmap.CompressFormat.JPEG, 80);

                } catch (Exception e) {
                    uri = session.getUserProfile();
                }

                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put("action", "setProfile");

                // Hashtable rejects null values. Every value here is a saveProfile argument built
                // with "" + at the one shown call site, or is itself built with "" +, so none is
                // null.
                params.put("first_name", name);

                params.put("last_name", family);

                params.put("address_1", address);

                params.put("city", city);

                params.put("state", stateName);

                params.put("postcode", postcode);

                params.put("email", email);

                params.put("melli_code", melliCode);

                params.put("phone", phone);

                params.put("mobile", mobile);

                params.put("pass", pass);

                params.put("verifyPass", verifyPass);

                // The birth values arrive in spinner-index form: day 1-based, month zero-based,
                // and year as a position in the 1300–1395 list.
                params.put("birthDay", birthDay);

                params.put("birthMonth", birthMonth);

                params.put("birthYear", birthYear);

                params.put("gender", gender);

                params.put("userToken", userToken);
                // Sends "null" as text when the avatar could not be read or encoded.
                params.put("avatar", "" + avatarImg);
                // Writes the URI back to the Session as text. If uriImage is null at this point,
                // String.valueOf stores "null".
                session.setUserProfile("" + String.valueOf(uriImage));
                //returning parameters
                return params;
            }
        };

        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Compresses the bitmap into memory at the given format and quality and returns it as Base64.
     * Base64.DEFAULT wraps the output with line breaks. saveProfile calls this with JPEG at
     * quality 80.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Compresses the bitmap as JPEG at quality 10 and turns the raw bytes into a String by UTF-8
     * decoding. It returns null only if the charset lookup throws.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = null;
        try {
            encodedImage = new String(imageBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodedImage;
    }

    /**
     * If the system says a rationale should be shown, a dialog explains it first: OK requests the
     * permission, and Cancel closes the dialog with no listener. Otherwise the permission is
     * requested straight away. Because the request goes through the activity, the result is
     * delivered to the activity's onRequestPermissionsResult.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permission},
                                    requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }

    /**
     * Builds and shows the dialog and keeps it in mAlertDialog. A null listener makes its button
     * just close the dialog.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        mAlertDialog = builder.show();
    }

    private void pickFromGallery() {
        //Create an Intent with action as ACTION_GET_CONTENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // READ_EXTERNAL_STORAGE is checked from API 16 to 32 (from 33 on it is never granted,
            // and the picker needs none). When it is missing, the permission is requested and the
            // picker is not started in this call.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.permission_read_storage_rationale),
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            } else {
                Intent intent = new Intent();
                //Sets the type as image/*. This ensures only components of type image are selected
                intent.setType("image/*");
                //Sets the action to getBitmap the content
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // CATEGORY_OPENABLE limits the results to content that
                // ContentResolver.openInputStream can open, which is how getParams later reads the
                // image.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                //Starts the activity with the request code REQUEST_SELECT_PICTURE
                startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
            }
        } else {
            // Below API 16, or from API 33 on, the chooser opens without any permission check.
            Intent intent = new Intent();
            //Sets the type as image/*. This ensures only components of type image are selected
            intent.setType("image/*");
            //Sets the action to getBitmap the content
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            //Starts the activity with the request code REQUEST_SELECT_PICTURE
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }

    /**
     * Uses the same row layout for the closed spinner and its drop-down. Unlike the ArrayList
     * overload, it doesn't touch the city spinner's selection or listener.
     */
    public void renderSpinner(Spinner spinner, String[] strings) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                getActivity(), // Context
                R.layout.row_item_spinner_add_to_card, // Layout
                strings // Array
        );
        spinnerArrayAdapter.setDropDownViewResource(R.layout.row_item_spinner_add_to_card);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Besides setting the adapter on the given spinner, this overload always selects cityPosition
     * on the city spinner and re-attaches the city listener. It does so even when it is filling a
     * birth-date spinner.
     */
    public void renderSpinner(Spinner spinner, ArrayList<String> strings) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                getActivity(), // Context
                R.layout.row_item_spinner_add_to_card, // Layout
                strings // Array
        );
        spinnerArrayAdapter.setDropDownViewResource(R.layout.row_item_spinner_add_to_card);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner_profile_city.setSelection(cityPosition);
        try {
            // When the activity was started with extra PAGE_STATUS equal to 1, the city saved in
            // the Session is selected instead, with animation. Missing extras or a non-numeric
            // saved position throw and are ignored.
            int status_page = getActivity().getIntent().getExtras().getInt("PAGE_STATUS");
            if (status_page == 1) {
                spinner_profile_city.setSelection(Integer.parseInt(session.getCityPosition()), true);
            }
        } catch (Exception e) {

        }
        spinner_profile_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The city is sent as its index within the current state's list: the third city
                // gives "2".
                cityValue = "" + position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Runs as a raw AsyncTask. doInBackground posts on a worker thread and fills the result field,
     * and onPostExecute reads that field on the UI thread rather than its parameter.
     */
    public class getProfile extends AsyncTask {
        private String result;
        /**
         * The same endpoint that saveProfile posts to; the action parameter selects the operation.
         */
        private String linkcon = General.HOST_ADDRESS;

        @Override
        protected String doInBackground(Object[] params) {
            try {
                // Builds a form-encoded body with three URL-encoded UTF-8 pairs: action, userToken
                // and master_vendor_id. A null token is sent as "null".
                String data = URLEncoder.encode("action", "utf8") + "=" + URLEncoder.encode("getProfile", "utf8");
                data += "&" + URLEncoder.encode("userToken", "utf8") + "=" + URLEncoder.encode("" + session.getUserToken(), "utf8");
                data += "&" + URLEncoder.encode("master_vendor_id", "utf8") + "=" + URLEncoder.encode("" + General.context.getResources().getString(R.string.master_vendor_id), "utf8");


                // Defined URL  where to send data
                URL url = new URL("" + linkcon);

                // Send POST data request
                URLConnection conn = url.openConnection();
                // Setting doOutput makes the connection send the body as a POST. Only the connect
                // step is given a 12000 ms limit.
                conn.setDoOutput(true);
                conn.setConnectTimeout(12000);
                // The writer uses the platform charset, which is harmless here because the
                // URL-encoded body is plain ASCII.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write("" + data);
                wr.flush();

                // Get the server response
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                reader.close();
                // Append Server Response To Content String
                result = sb + "";


                return sb.toString();
            } catch (Exception e) {
                // On any failure, null is returned and result stays null. The JSONObject
                // constructor in onPostExecute then throws, and the form keeps its defaults.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                // The text is rebuilt from the first "status" key, so anything before it is
                // dropped. If the key is missing, split(...)[1] throws and the text stays as it was
                // read.
                if (result != null)
                    result = "{\"status\":" + result.split("\"status\":", 2)[1];
            } catch (Exception ignored) {
            }

            try {
                // Every key read here, including OSA_avatar whose value is discarded, is fetched
                // before any widget changes. So one missing key leaves the whole form untouched.
                JSONObject jsonObject = new JSONObject(result);
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    JSONObject userData = jsonObject.getJSONObject("data");
                    JSONObject userInfo = userData.getJSONObject("userData");
                    String first_name = userInfo.getString("first_name"),
                            last_name = userInfo.getString("last_name"),
                            address_1 = userInfo.getString("address"),
                            city = userInfo.getString("city"),
                            postcode = userInfo.getString("postcode"),
                            state = userInfo.getString("state"),
                            email = userInfo.getString("email"),
                            mobile = userInfo.getString("mobile"),
                            phone = userInfo.getString("phone"),
                            gender = userInfo.getString("gender"),
                            melliCode = userInfo.getString("melli_code"),
                            birthYear = userInfo.getString("birthYear"),
                            birthMonth = userInfo.getString("birthMonth"),
                            birthDay = userInfo.getString("birthDay");
                    userInfo.getString("OSA_avatar");
                    et_profile_name.setText(first_name);
                    et_profile_family.setText(last_name);


                    et_profile_personal_code.setText(melliCode);
                    et_profile_phone.setText(phone);
                    et_profile_mobile.setText(mobile);
                    et_profile_post_code.setText(postcode);
                    et_profile_address.setText(address_1);
                    et_profile_email.setText(email);
                    // Reverses what saveProfile sends: the day minus one, and the month and year
                    // as positions. A non-numeric value throws here, which skips the gender,
                    // state, city and avatar steps below.
                    spinner_profile_birth_day.setSelection(Integer.parseInt(birthDay) - 1);
                    spinner_profile_birth_month.setSelection(Integer.parseInt(birthMonth));
                    spinner_profile_birth_year.setSelection(Integer.parseInt(birthYear));

                    // gender values: female 'زن', male 'مرد'
                    if (gender.equals("مرد"))
                        gender_male.setChecked(true);
                    else if (gender.equals("زن"))
                        gender_female.setChecked(true);

                    // Linear search for the server's state name in UNITED_EN. statePosition stays
                    // -1 when no entry matches.
                    int statePosition = -1;
                    for (int position = 0; position < StateCityValueClass.UNITED_EN.length; position++)
                        if (StateCityValueClass.UNITED_EN[position].equals(state)) {
                            statePosition = position;
                            break;
                        }
                    // Selecting a state runs its listener, which replaces the city list; the city
                    // position is applied when the ArrayList overload of renderSpinner next runs.
                    spinner_profile_state.setSelection(statePosition);

                    // The server's city is expected as an index string. If parsing fails, the
                    // avatar refresh below doesn't happen.
                    cityPosition = Integer.parseInt(city);
                    // The avatar is reloaded from the URI in the Session, not from anything in the
                    // server's reply.
                    profile_image_profile.setImageURI(Uri.parse(session.getUserProfile()));


                }
            } catch (Exception ignored) {
            }
        }
    }
}
