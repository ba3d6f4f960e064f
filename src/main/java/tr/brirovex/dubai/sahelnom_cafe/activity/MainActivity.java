/*
 * Home screen of a menu display: it checks in with the server, downloads menu data and media into
 * SQLite and a folder on external storage, and then draws the logo, menu titles, social links and
 * a background video or picture from the database. initScreen calls getInfoData, which either runs
 * the full download through getMainRefreshData or only checks the version through
 * getMainControlData before drawing from cached tables. The download steps share per-list index
 * fields: each check method tests its index, each download callback moves it on and calls the
 * check again, so files arrive one at a time until BackgroundTask writes SQLite and veriGoster
 * redraws. Idle countdown, status-bar overlay and onPause keep the screen in front and the video
 * running.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.thebrownarrow.permissionhelper.PermissionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

import tr.brirovex.dubai.sahelnom_cafe.App;
import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.adapter.SocialAdapter;
import tr.brirovex.dubai.sahelnom_cafe.dialog.ExitDialog;
import tr.brirovex.dubai.sahelnom_cafe.dialog.MyInfoDialog;
import tr.brirovex.dubai.sahelnom_cafe.extras.BaseActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;
import tr.brirovex.dubai.sahelnom_cafe.helper.SQLiteHandler;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BackVideoImage;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataAr;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataEn;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataTr;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.MainMenuData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SocialData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetHitData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetMainRefreshResponse;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.SetLogout;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

public class MainActivity extends BaseActivity {

    @BindView(R.id.imgLogo)
    SimpleDraweeView imgLogo;
    @BindView(R.id.backImage)
    SimpleDraweeView backImage;
    @BindView(R.id.layExit)
    LinearLayout layExit;
    @BindView(R.id.rvSocial)
    RecyclerView rvSocial;
    @BindView(R.id.laySocial2)
    LinearLayout laySocial2;
    @BindView(R.id.layClose)
    LinearLayout layClose;
    @BindView(R.id.tvAr)
    MyTextView tvAr;
    @BindView(R.id.tvEn)
    MyTextView tvEn;
    @BindView(R.id.layAr)
    LinearLayout layAr;
    @BindView(R.id.layEn)
    LinearLayout layEn;
    @BindView(R.id.layShow3)
    LinearLayout layShow3;
    @BindView(R.id.layFeedback)
    LinearLayout layFeedback;
    /**
     * The field named layAdvice is bound to the layHits view; tapping it opens AdviceActivity.
     */
    @BindView(R.id.layHits)
    LinearLayout layAdvice;
    @BindView(R.id.tvTitle)
    MyTextView tvTitle;
    @BindView(R.id.layMenu)
    LinearLayout layMenu;
    @BindView(R.id.layShow2)
    LinearLayout layShow2;
    @BindView(R.id.videoView)
    VideoView video;
    @BindView(R.id.tvTitle1)
    MyTextView tvTitle1;
    @BindView(R.id.layShow1)
    LinearLayout layShow1;
    /**
     * Played when the side panel layShow2 slides in; rightanimation is played when it is hidden
     * again.
     */
    Animation leftanimation;
    Animation rightanimation;
    /**
     * Filled from the package manager in initScreen; the version name is sent, encoded, as part5
     * of both main requests.
     */
    public static PackageInfo pInfo;
    public static String version;
    /**
     * Static, so it survives the restart done by startAndClear. "1" shows the English menu names
     * and "2" the Arabic ones in setMenu, and it picks which language toggle is drawn highlighted.
     */
    public static String language = "2";
    /**
     * Raw social entries from part4 of the refresh response, split on "[#]"; each entry is split
     * again on "[-]" into id, name, icon and link.
     */
    String[] socialMedia;
    /**
     * Overlay view placed over the status bar by preventStatusBarExpansion and removed by
     * allowStatusBarExpansion; created lazily by whichever runs first.
     */
    CustomViewGroup view;
    int VIDEO_CANCEL_TIME = 30;
    /**
     * handleTouch stores the x position of the second pointer here on a three-finger press and
     * sets both fields back to zero on any other pointer count.
     */
    int GLOBAL_TOUCH_POSITION_X = 0;
    int GLOBAL_TOUCH_CURRENT_POSITION_X = 0;
    /**
     * Background media list sent by the server; only entry 0 is used, for the video download and
     * for the url and type written to the video table.
     */
    private List<BackVideoImage> backVideoImages;
    ProgressDialog progressdialog;
    String progressIcon, logo;
    /**
     * The three menu title views, filled in order by setMenu: the first appMenu row goes to tv1,
     * the second to tv2, the third to tv3.
     */
    int[] title_resources = new int[]{R.id.tv1, R.id.tv2, R.id.tv3};
    private List<MainMenuData> mainMenuDataList;
    private List<MainMenuData> mainMenuDataListTemp;
    private List<HitDataTr> hitDataTrList;
    private List<HitDataEn> hitDataEnList;
    private List<HitDataAr> hitDataArList;
    private List<HitData> hitDataList;
    /**
     * Rebuilt on every getInfoData call, so it is null until the first call; the null checks
     * before resetTables depend on this.
     */
    SQLiteHandler veritabani;
    private List<CategoryData> categoryDataList;
    /**
     * Static flag set in onResume and cleared in onPause; the idle timer hides the video only
     * while it is true.
     */
    public static boolean is_visible;
    private List<SubCategoryData> subCategoryDataList;
    /**
     * savedVideo and savedImage hold the local paths from downloadVideo and downloadImageLogo, and
     * createOrRefreshSql stores them with the server URLs.
     */
    String categoryData, subCategoryData, productData, suggestData, backData, savedVideo, savedImage;
    private List<ProductData> productDataList;
    private List<SuggestData> suggestDataList;
    String DeviceUpdateFlag = "0";
    /**
     * controlFirstOrRefresh is 0 for a full download, 1 for a start from cache and 2 when a
     * refresh is forced by gesture or message. The other ints are the current positions of each
     * download step of the chain.
     */
    int controlFirstOrRefresh, categoryChechIndex = 0, subCategoryChechIndex = 0, productChechIndex = 0, suggestChechIndex = 0, hitChechIndex = 0, backChechIndex = 0, count = 0,
            logoIndex = 0;
    /**
     * The positive button of the exit dialog logs out through the server; the negative button only
     * closes the dialog.
     */
    private ExitDialog.Callback mLogoutCallback = new ExitDialog.Callback() {
        @Override
        public void onPositiveClick() {
            getLogout();
        }

        @Override
        public void onNegativeClick() {
        }
    };
    /**
     * videoIndex counts passes of checkVideos; playVideoIndex is only set to -1 by
     * fillMainComponent.
     */
    int videoIndex = 0, playVideoIndex = 0;
    File download;
    /**
     * A tap on a social entry hides layClose and opens the entry's url in a web dialog, or shows a
     * status message when there is no connection.
     */
    private SocialAdapter.CityListCallback mCityListCallback = new SocialAdapter.CityListCallback() {
        @Override
        public void onCitySelect(String id, String url) {
            layClose.setVisibility(View.GONE);
            if (checkInternetConnection(getContext()))
                dialog_social(url);
            else
                App.show_status(MainActivity.this, 2, getString(R.string.s_you_have_an_active_internet_connection_to_use_this_function));
        }
    };
    /**
     * Taps on the logo. Every tap schedules its own reset 1.5 seconds later, so the fifth tap must
     * come within 1.5 seconds of the first: taps at 0, 0.3, 0.6, 0.9 and 1.2 seconds reach 5, taps
     * spread over 2 seconds do not.
     */
    int click_count = 0;
    private SocialAdapter socialAdapter;
    private List<SocialData> socialDataList;
    private static final int PERMISSION_REQUEST_CODE = 1;
    Timer timer;//timer for detect if than last user operation took more than X seconds for screen saver
    /**
     * Seconds left before the video is hidden, counted down by the timer and restored by resetTime
     * and startIdleCountTime.
     */
    private int currentTime;

    /**
     * Opens the screen on top of the caller's task.
     */
    public static void start(Context ctx) {
        Intent starter = new Intent(ctx, MainActivity.class);
        ctx.startActivity(starter);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity of the task first, so this screen
     * is rebuilt from scratch; the language toggles use it so all views re-inflate under the new
     * locale.
     */
    public static void startAndClear(Context ctx) {
        Intent starter = new Intent(ctx, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(starter);
    }

    /**
     * Wires up the static message handler and every click and touch listener, then starts loading
     * data. Without a logged-in user only the logo tap and animations are set up before the screen
     * clears the stored user and returns to the splash screen.
     */
    @Override
    public void initScreen() {
        backVideoImages = new ArrayList<>();
        mainMenuDataListTemp = new ArrayList<>();
        // The no-argument Handler binds to the looper of the thread running initScreen. Message 1
        // does nothing; message 2 wipes the tables and reloads everything when online; message 3
        // marks the next start as a first use, closes every activity of the task and opens the
        // splash screen.
        myHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {

                } else if (msg.what == 2) {
                    if (checkInternetConnection(getContext())) {
                        controlFirstOrRefresh = 2;
                        if (veritabani != null)
                            veritabani.resetTables();
                        getPreferences().setFirstUseSetting(true);
                        getInfoData();
                    } else
                        App.show_status(MainActivity.this, 2, getString(R.string.s_you_have_an_active_internet_connection_to_use_this_function));
                } else if (msg.what == 3) {
                    getPreferences().setFirstUseSetting(true);
                    finishAffinity();
                    // The splash screen starts half a second after finishAffinity, once this
                    // task's activities have been told to finish.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getApplicationContext(), SplashScreenActivity.class));
                        }
                    }, 500);
                }
            }
        };


        // Five quick taps on the logo restart the idle countdown and call setKioskMode(0), which
        // opens the system home screen.
        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_count++;
                if (click_count == 5) {
                    resetTime();
                    setKioskMode(0);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        click_count = 0;
                    }
                }, 1500);
            }
        });

        leftanimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttoright);
        rightanimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.righttoleft);
        tvTitle.setText(getString(R.string.app_name));
        // With no user the stored user entry is cleared, the tables are wiped if present and the
        // next start is marked as first use, so the splash screen begins from an empty state.
        if (App.main_user == null) {
            App.main_user = null;
            App.myPrefsEditor.putString("USER", null);
            App.myPrefsEditor.commit();
            if (veritabani != null)
                veritabani.resetTables();
            getPreferences().setFirstUseSetting(true);
            finish();
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            tvTitle1.setText(App.main_user.getBranchName());
            // Opens the side panel with the slide-in animation.
            layShow1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layShow2.setVisibility(View.VISIBLE);
                    layShow2.startAnimation(leftanimation);
                }
            });
            RelativeLayout mainLayout = findViewById(R.id.ActivityrView);
            // Every touch on the root layout restarts the idle countdown before gesture handling;
            // returning true consumes the event.
            mainLayout.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(android.view.View v, MotionEvent event) {
                    resetTime();
                    handleTouch(event);
                    return true;
                }
            });

            click_count = 0;
            // A long press on the open panel reveals the exit button.
            layShow2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    layExit.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            // Closes the panel and asks for confirmation before logging out.
            layExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layShow2.setVisibility(View.GONE);
                    layExit.setVisibility(View.GONE);
                    layShow2.startAnimation(rightanimation);
                    showDoLogoutDialog();
                }
            });
            // Closes the panel and restarts the idle countdown.
            layShow3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layShow2.setVisibility(View.GONE);
                    layExit.setVisibility(View.GONE);
                    layShow2.startAnimation(rightanimation);
                    resetTime();
                }
            });
            layClose.setVisibility(View.GONE);
            // can_exit is set before leaving so onPause does not pull this task back to the front
            // while the category screen opens.
            layMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    can_exit = true;
                    CategoryActivity.start(getContext(), "1");
                }
            });
            // If the package lookup throws, a status message is shown and pInfo stays null for the
            // version read below.
            pInfo = null;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
            version = pInfo.versionName;
            // The two toggles swap background drawables; one label is drawn in partly transparent
            // black (#AARRGGBB with alpha 0x90) and the other in opaque black. Any value other
            // than "1" or "2" leaves the layout defaults.
            if (language.contentEquals("2")) {
                layAr.setBackgroundResource(R.drawable.left1);
                layEn.setBackgroundResource(R.drawable.right2);
                tvAr.setTextColor(Color.parseColor("#90000000"));
                tvEn.setTextColor(Color.parseColor("#000000"));
            } else if (language.contentEquals("1")) {
                layAr.setBackgroundResource(R.drawable.left2);
                layEn.setBackgroundResource(R.drawable.right1);
                tvEn.setTextColor(Color.parseColor("#90000000"));
                tvAr.setTextColor(Color.parseColor("#000000"));
            }

            // can_exit lets onPause allow the switch to the advice screen.
            layAdvice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    can_exit = true;
                    AdviceActivity.start(getContext());
                }
            });
            // Switches to English: sets the static language, makes English the default locale,
            // pushes it into the base context resources and restarts the screen so every string is
            // loaded again.
            layEn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    language = "1";
                    Locale locale = new Locale("en");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    startAndClear(MainActivity.this);
                }
            });
            // Same as the English toggle, with language "2" and the Arabic locale.
            layAr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    language = "2";
                    Locale locale = new Locale("ar");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    startAndClear(MainActivity.this);
                }
            });
            // Folder on external storage where every downloaded image and video is kept; file
            // names are the last segment of each URL.
            download = new File(Environment.getExternalStorageDirectory() + File.separator + App.file_prefix + File.separator);
            getInfoData();
            layClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layClose.setVisibility(View.GONE);
                }
            });
            laySocial2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layClose.setVisibility(View.GONE);
                    resetTime();
                }

            });
            // Feedback needs a connection; without one only a status message is shown.
            layFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkInternetConnection(getContext()))
                        startActivity(new Intent(getContext(), FeedBackNew.class));
                    else
                        App.show_status(MainActivity.this, 2, getString(R.string.s_you_have_an_active_internet_connection_to_use_this_function));
                }

            });

        }
    }

    /**
     * Status 1 sends the home intent. Status 0 removes the status-bar overlay, enables
     * FakeActivity while the home intent is sent and then returns it to its manifest default
     * state, without killing the app. Other values do nothing.
     */
    private void setKioskMode(int status) {
        if (status == 1) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else if (status == 0) {
            allowStatusBarExpansion(this);
            final PackageManager p = getPackageManager();
            // Enabled only for the duration of the home request below.
            final ComponentName cName = new ComponentName(this, FakeActivity.class);
            p.setComponentEnabledSetting(cName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(i);
            p.setComponentEnabledSetting(cName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Full-screen dialog on a transparent background; tapping the background or the close view
     * dismisses it.
     */
    private void showUsInfo() {
        final Dialog deliveryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        deliveryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deliveryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deliveryDialog.setContentView(R.layout.dialog_us_info);
        deliveryDialog.setCancelable(true);
        deliveryDialog.setCanceledOnTouchOutside(true);
        LinearLayout layMain = deliveryDialog.findViewById(R.id.main);
        LinearLayout layClose = deliveryDialog.findViewById(R.id.lay_close);
        layMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });

        deliveryDialog.show();
    }

    /**
     * part1 is split on "[-]"; field 3 is the action and field 2 the address. For
     * "t[-]m[-]u[-]UPDATE" the button opens "u" and closes this screen; "TERMINATE" only closes
     * it; any other action dismisses the dialog. With fewer than four fields the button does
     * nothing.
     */
    private void getAppUpdate(String part1) {
        final String[] part1_split = part1.split("\\[-\\]");
        final MyInfoDialog alert = new MyInfoDialog(getContext(), part1);
        alert.setButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (part1_split.length > 3) {
                    if (part1_split[3].contentEquals("TERMINATE"))
                        finish();
                    else if (part1_split[3].contentEquals("UPDATE")) {
                        Uri uri;
                        if (part1_split.length > 2)
                            uri = Uri.parse(part1_split[2]);
                        else
                            uri = Uri.parse("market://details?id=" + App.package_name);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                            finish();
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, getString(R.string.s_error), Toast.LENGTH_LONG).show();
                        }
                    } else
                        alert.dismiss();
                }
            }
        });
        alert.show();
    }

    /**
     * Builds the confirmation dialog; mLogoutCallback decides what the buttons do.
     */
    private void showDoLogoutDialog() {
        final ExitDialog exitDialog = new ExitDialog().newInstance(true);
        exitDialog.setTitle(getString(R.string.exit_dialog_title));
        exitDialog.setDetail(getString(R.string.exit_dialog_detail));
        exitDialog.setNegative(getString(R.string.logout_alert_dialog_negative_button));
        exitDialog.setPositive(getString(R.string.logout_alert_dialog_positive_button));
        exitDialog.setCallback(mLogoutCallback);
        showDialog(exitDialog);
    }

    /**
     * The server is told of the logout with the encoded user id, but both outcomes clear the
     * stored user, wipe the tables, mark the next start as first use and return to the splash
     * screen, so the device logs out even when the server is unreachable.
     */
    private void getLogout() {
        String userId = Base64.encode(App.main_user.getUserId());
        getApp().getApiEndpoint().createLogOut(userId).enqueue(new retrofit2.Callback<SetLogout>() {
            @Override
            public void onResponse(Call<SetLogout> call, Response<SetLogout> response) {
                App.main_user = null;
                App.myPrefsEditor.putString("USER", null);
                App.myPrefsEditor.commit();
                if (veritabani != null)
                    veritabani.resetTables();
                getPreferences().setFirstUseSetting(true);
                finish();
                Intent intent = new Intent(MainActivity.this, SplashScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<SetLogout> call, Throwable t) {
                App.main_user = null;
                App.myPrefsEditor.putString("USER", null);
                App.myPrefsEditor.commit();
                if (veritabani != null)
                    veritabani.resetTables();
                getPreferences().setFirstUseSetting(true);
                finish();
                Intent intent = new Intent(MainActivity.this, SplashScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Both branches replace every list and the database handler, so a repeated call starts from
     * empty lists. The catch only covers exceptions thrown while building and enqueuing requests,
     * not those inside their callbacks.
     */
    private void getInfoData() {
        try {
            // The first-use flag chooses between a full download into SQLite and drawing from the
            // cached tables. It is cleared as soon as the request is enqueued, not when the
            // download chain ends, and set again when a request of the chain fails.
            if (getPreferences().isFirstUseSetting()) {
                hitDataTrList = new ArrayList<>();
                hitDataEnList = new ArrayList<>();
                hitDataArList = new ArrayList<>();
                hitDataList = new ArrayList<>();
                categoryDataList = new ArrayList<>();
                subCategoryDataList = new ArrayList<>();
                productDataList = new ArrayList<>();
                suggestDataList = new ArrayList<>();
                socialDataList = new ArrayList<>();
                mainMenuDataList = new ArrayList<>();
                veritabani = new SQLiteHandler(getApplicationContext());
                // Full download; the chain started by getMainRefreshData fills the lists and ends
                // in createOrRefreshSql.
                controlFirstOrRefresh = 0;
                showProgressDialog();
                getMainRefreshData();
                getPreferences().setFirstUseSetting(false);
            } else {
                showProgressDialog();
                // Start from cache: the server is only asked for update notices, then veriGoster
                // reads the tables.
                controlFirstOrRefresh = 1;
                veritabani = new SQLiteHandler(getApplicationContext());
                hitDataTrList = new ArrayList<>();
                hitDataEnList = new ArrayList<>();
                hitDataArList = new ArrayList<>();
                hitDataList = new ArrayList<>();
                categoryDataList = new ArrayList<>();
                subCategoryDataList = new ArrayList<>();
                productDataList = new ArrayList<>();
                suggestDataList = new ArrayList<>();
                socialDataList = new ArrayList<>();
                mainMenuDataList = new ArrayList<>();
                getMainControlData();
            }
        } catch (Exception e) {
            hideProgressDialog();
            App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
        }
    }

    /**
     * Sends the same request as getMainRefreshData. Parts 2 to 4 carry the device id, part5 the
     * app version and parts 7 and 8 the user's ids; the other parts are fixed values. Everything
     * is Base64-encoded.
     */
    private void getMainControlData() {
        try {
            String part1 = Base64.encode("0");
            String part2 = Base64.encode(App.android_id);
            String part3 = Base64.encode(App.android_id);
            String part4 = Base64.encode(App.android_id);
            String part5 = Base64.encode(version);
            String part6 = Base64.encode("0");
            String part7 = Base64.encode(App.main_user.getId());
            String part8 = Base64.encode(App.main_user.getUserId());
            String part9 = Base64.encode("");
            String part10 = Base64.encode("");
            String part11 = Base64.encode("");
            String part12 = Base64.encode("");
            String part13 = Base64.encode("");
            String part14 = Base64.encode("");
            String part15 = Base64.encode("A");
            String part16 = Base64.encode("2");
            getApp().getApiEndpoint().createMainRequest(part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13, part14, part15, part16).enqueue(new retrofit2.Callback<GetMainRefreshResponse>() {
                @Override
                public void onResponse(Call<GetMainRefreshResponse> call, Response<GetMainRefreshResponse> response) {
                    // Whenever part1 is empty, both branches reach veriGoster. A non-empty part5
                    // is shown as a status message first. An error status has no body, and the
                    // cached tables are shown as without a network answer.
                    if (response.body() == null) {
                        onFailure(call, null);
                        return;
                    }
                    // A non-empty part1 opens the update dialog instead of the cached screen.
                    String part1 = response.body().getPart1();
                    if (part1.contentEquals(""))
                        if (response.body().getPart5().contentEquals("")) {
                            String part5 = response.body().getPart5();
                            if (!part5.contentEquals("")) {
                                App.show_status(MainActivity.this, 2, part5);
                            }
                            veriGoster();
                        } else {
                            String part5 = response.body().getPart5();
                            if (!part5.contentEquals("")) {
                                App.show_status(MainActivity.this, 2, part5);
                                veriGoster();
                            }
                        }
                    else
                        getAppUpdate(part1);
                }

                @Override
                public void onFailure(Call<GetMainRefreshResponse> call, Throwable t) {
                    // A network failure still shows the cached tables.
                    veriGoster();
                }
            });
        } catch (Exception e) {
            hideProgressDialog();
            App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
        }
    }

    /**
     * Starts the full download. Before it the video is paused and its prepared listener dropped,
     * so a pending preparation cannot start playback while files are replaced.
     */
    private void getMainRefreshData() {
        try {
            if (video != null) {
                video.pause();
                video.setOnPreparedListener(null);
            }

            String part1 = Base64.encode("0");
            String part2 = Base64.encode(App.android_id);
            String part3 = Base64.encode(App.android_id);
            String part4 = Base64.encode(App.android_id);
            String part5 = Base64.encode(version);
            String part6 = Base64.encode("0");
            String part7 = Base64.encode(App.main_user.getId());
            String part8 = Base64.encode(App.main_user.getUserId());
            String part9 = Base64.encode("");
            String part10 = Base64.encode("");
            String part11 = Base64.encode("");
            String part12 = Base64.encode("");
            String part13 = Base64.encode("");
            String part14 = Base64.encode("");
            String part15 = Base64.encode("A");
            String part16 = Base64.encode("2");
            getApp().getApiEndpoint().createMainRequest(part1, part2, part3, part4, part5, part6, part7, part8, part9, part10, part11, part12, part13, part14, part15, part16).enqueue(new retrofit2.Callback<GetMainRefreshResponse>() {
                @Override
                public void onResponse(Call<GetMainRefreshResponse> call, Response<GetMainRefreshResponse> response) {
                    // A non-empty part1 means the server answered with an update or stop notice,
                    // and no menu data is taken from this response. An empty part1 starts the
                    // download chain: hits Tr, En, Ar, then category, sub category, product,
                    // suggest, hit, logo, back and video files, and finally the SQLite write and
                    // the redraw. An error status has no body, and ends as a network failure.
                    if (response.body() == null) {
                        onFailure(call, null);
                        return;
                    }
                    String part1 = response.body().getPart1();
                    if (part1.contentEquals("")) {
                        // These values are kept in fields because later steps of the chain use
                        // them: the background list by checkVideos, the logo URL by checkLogo and
                        // the social list by createOrRefreshSql.
                        backVideoImages = response.body().backVideoImages();
                        progressIcon = response.body().getPart3();
                        logo = response.body().getPart11();
                        socialMedia = response.body().getPart4().split("\\[#\\]");
                        List<SocialData> socialDataList1 = new ArrayList<>();
                        // Each entry needs at least four "[-]" fields: "7[-]Name[-]icon[-]link"
                        // gives id 7, name Name, icon icon and link link. socialDataList is
                        // replaced on every pass, so after the loop it holds every parsed entry.
                        for (int i = 0; i < socialMedia.length; i++) {
                            String[] part = socialMedia[i].split("\\[-]");
                            SocialData socialData = new SocialData();
                            socialData.setId(part[0]);
                            socialData.setName(part[1]);
                            socialData.setIcon(part[2]);
                            socialData.setLink(part[3]);
                            socialDataList1.add(socialData);
                            socialDataList.clear();
                            socialDataList.addAll(socialDataList1);
                        }
                        response.body().getPart5();
                        categoryData = response.body().getPart6();
                        subCategoryData = response.body().getPart7();
                        productData = response.body().getPart8();
                        suggestData = response.body().getPart9();
                        // A null category, product, back image or suggest list ends the callback
                        // here without starting the chain; a null sub category list only leaves
                        // that list empty.
                        categoryDataList.clear();
                        if (response.body().getCategoryData() == null)
                            return;
                        categoryDataList.addAll(response.body().getCategoryData());
                        subCategoryDataList.clear();
                        if (response.body().getSubCategoryData() == null) {
                        } else {
                            subCategoryDataList.addAll(response.body().getSubCategoryData());
                            subCategoryChechIndex = 0;
                        }
                        productDataList.clear();
                        if (response.body().getProductData() == null)
                            return;
                        productDataList.addAll(response.body().getProductData());
                        mainMenuDataList.clear();
                        if (response.body().backImageData() == null)
                            return;
                        mainMenuDataList.addAll(response.body().backImageData());
                        suggestDataList.clear();
                        if (response.body().getSuggestData() == null)
                            return;
                        suggestDataList.addAll(response.body().getSuggestData());
                        // Every step index goes back to zero so each step of the chain starts from
                        // its first item.
                        categoryChechIndex = 0;
                        productChechIndex = 0;
                        suggestChechIndex = 0;
                        hitChechIndex = 0;
                        backChechIndex = 0;
                        logoIndex = 0;
                        getHitDataTr();
                    } else
                        getAppUpdate(part1);
                }

                // The download did not happen, so it is asked for again on the next start.
                @Override
                public void onFailure(Call<GetMainRefreshResponse> call, Throwable t) {
                    hideProgressDialog();
                    getPreferences().setFirstUseSetting(true);
                    App.show_status(MainActivity.this, 2, getString(R.string.network_error));
                }
            });
        } catch (Exception e) {
            hideProgressDialog();
            App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
        }
    }

    /**
     * The three language requests run one after another, each started from the previous response.
     * A failure or error status in any of them shows a status and ends the chain, and the download
     * is asked for again on the next start.
     */
    private void getHitDataTr() {
        // Each language request sends its own encoded selector and keeps only the list its getter
        // returns: getTr here, getEn and getAr in the next two steps.
        String part3 = Base64.encode("0");
        getApp().getApiEndpoint().createHit(part3).enqueue(new retrofit2.Callback<GetHitData>() {
            @Override
            public void onResponse(Call<GetHitData> call, Response<GetHitData> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                hitDataTrList.clear();
                hitDataTrList.addAll(response.body().getTr());
                getHitDataEn();
            }

            @Override
            public void onFailure(Call<GetHitData> call, Throwable t) {
                hideProgressDialog();
                getPreferences().setFirstUseSetting(true);
                App.show_status(MainActivity.this, 2, getString(R.string.network_error));
            }
        });
    }

    private void getHitDataEn() {
        String part3 = Base64.encode("1");
        getApp().getApiEndpoint().createHit(part3).enqueue(new retrofit2.Callback<GetHitData>() {
            @Override
            public void onResponse(Call<GetHitData> call, Response<GetHitData> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                hitDataEnList.clear();
                hitDataEnList.addAll(response.body().getEn());
                getHitDataAr();
            }

            @Override
            public void onFailure(Call<GetHitData> call, Throwable t) {
                hideProgressDialog();
                getPreferences().setFirstUseSetting(true);
                App.show_status(MainActivity.this, 2, getString(R.string.network_error));
            }
        });
    }

    private void getHitDataAr() {
        String part3 = Base64.encode("2");
        getApp().getApiEndpoint().createHit(part3).enqueue(new retrofit2.Callback<GetHitData>() {
            @Override
            public void onResponse(Call<GetHitData> call, Response<GetHitData> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                hitDataArList.clear();
                hitDataArList.addAll(response.body().getAr());
                fillHitList();
            }

            @Override
            public void onFailure(Call<GetHitData> call, Throwable t) {
                hideProgressDialog();
                getPreferences().setFirstUseSetting(true);
                App.show_status(MainActivity.this, 2, getString(R.string.network_error));
            }
        });
    }

    /**
     * Joins the three language lists by position: item i of the En and Ar lists is taken as the
     * same entry as item i of the Tr list, which also gives id and image. The En and Ar lists must
     * be at least as long as the Tr list. For example, Tr ("1", "A"), En ("1", "B") and Ar ("1",
     * "C") give one entry with id 1 and names A, B and C.
     */
    private void fillHitList() {
        int couesize = hitDataTrList.size();
        List<HitData> hitDataArrayList = new ArrayList<>();
        for (int i = 0; i < couesize; i++) {
            HitData hitData = new HitData();
            hitData.setId(hitDataTrList.get(i).getId());
            hitData.setNametr(hitDataTrList.get(i).getName());
            hitData.setNameen(hitDataEnList.get(i).getName());
            hitData.setNamear(hitDataArList.get(i).getName());
            hitData.setImage(hitDataTrList.get(i).getImage());
            hitDataArrayList.add(hitData);
        }
        // Appends rather than replaces; getInfoData gives it a fresh list before each download.
        hitDataList.addAll(hitDataArrayList);
        // Starts the file downloads, beginning with the category images.
        checkCategoryImages();
    }

    /**
     * Runs on the BackgroundTask worker thread. Each list is written item by item, and an item is
     * inserted only when no row with its key exists, so rows already in a table are never updated;
     * a forced refresh wipes the tables first. For example, categories 3 and 5 with row 3 already
     * stored insert only 5. Every item has its own try, so one failing item does not stop the
     * rest.
     */
    private void createOrRefreshSql() {
        int couesize = categoryDataList.size();
        for (int i = 0; i < couesize; i++) {
            try {
                {
                    CategoryData customerData = categoryDataList.get(i);
                    SQLiteDatabase db = veritabani.getWritableDatabase();
                    Cursor cursor;
                    cursor = db.rawQuery("SELECT count(*) FROM category WHERE id=?", new String[]{String.valueOf(customerData.getId())});
                    cursor.moveToFirst();
                    int count1 = cursor.getInt(0);
                    cursor.close();
                    if (count1 == 0) {
                        veritabani.addData(customerData);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
        int couesize1 = subCategoryDataList.size();
        if (couesize1 > 0)
            for (int i = 0; i < couesize1; i++) {
                try {
                    {
                        SubCategoryData customerData2 = subCategoryDataList.get(i);
                        SQLiteDatabase db2 = veritabani.getWritableDatabase();
                        Cursor cursor2;
                        // A sub category is matched on its sub category id, not on its parent
                        // category.
                        cursor2 = db2.rawQuery("SELECT count(*) FROM category_sub WHERE sub_id=?", new String[]{String.valueOf(customerData2.getSubCategoryId())});
                        cursor2.moveToFirst();
                        int count21 = cursor2.getInt(0);
                        cursor2.close();
                        if (count21 == 0) {
                            veritabani.addSubData(customerData2);
                        }
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
                }
            }
        int couesize2 = productDataList.size();
        for (int i = 0; i < couesize2; i++) {
            try {
                {
                    ProductData productData = productDataList.get(i);
                    SQLiteDatabase db3 = veritabani.getWritableDatabase();
                    Cursor cursor3;
                    cursor3 = db3.rawQuery("SELECT count(*) FROM product WHERE product_id=?", new String[]{String.valueOf(productData.getProductId())});
                    cursor3.moveToFirst();
                    int count21 = cursor3.getInt(0);
                    cursor3.close();
                    if (count21 == 0) {
                        veritabani.addProductData(productData);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
        int couesize21 = suggestDataList.size();
        for (int i = 0; i < couesize21; i++) {
            try {
                {
                    SuggestData productData = suggestDataList.get(i);
                    SQLiteDatabase db4 = veritabani.getWritableDatabase();
                    Cursor cursor4;
                    // Suggest rows are keyed by the product id of each suggest entry.
                    cursor4 = db4.rawQuery("SELECT count(*) FROM suggest WHERE suggest_id=?", new String[]{String.valueOf(productData.getProductId())});
                    cursor4.moveToFirst();
                    int count41 = cursor4.getInt(0);
                    cursor4.close();
                    if (count41 == 0) {
                        veritabani.addSuggest(productData);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
        int couesize22 = hitDataList.size();
        for (int i = 0; i < couesize22; i++) {
            try {
                {
                    HitData productData = hitDataList.get(i);
                    SQLiteDatabase db4 = veritabani.getWritableDatabase();
                    Cursor cursor4;
                    cursor4 = db4.rawQuery("SELECT count(*) FROM hit WHERE hitId=?", new String[]{String.valueOf(productData.getId())});
                    cursor4.moveToFirst();
                    int count41 = cursor4.getInt(0);
                    cursor4.close();
                    if (count41 == 0) {
                        veritabani.addHitData(productData);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
        int couesize23 = mainMenuDataList.size();
        for (int i = 0; i < couesize23; i++) {
            try {
                {
                    MainMenuData productData = mainMenuDataList.get(i);
                    SQLiteDatabase db4 = veritabani.getWritableDatabase();
                    Cursor cursor4;
                    cursor4 = db4.rawQuery("SELECT count(*) FROM appMenu WHERE menuId=?", new String[]{String.valueOf(productData.getId())});
                    cursor4.moveToFirst();
                    int count41 = cursor4.getInt(0);
                    cursor4.close();
                    if (count41 == 0) {
                        veritabani.addBack(productData);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
        // The video and logo tables hold a single row. It is written only while the table is
        // empty, the video row only when the server sent a background, and the loop runs exactly
        // once.
        int couesize24 = 1;
        for (int i = 0; i < couesize24; i++) {
            try {
                {
                    SQLiteDatabase db4 = veritabani.getWritableDatabase();
                    Cursor cursor4;
                    cursor4 = db4.rawQuery("SELECT count(*) FROM video ", null);
                    cursor4.moveToFirst();
                    int count41 = cursor4.getInt(0);
                    cursor4.close();
                    // Writes entry 0's URL and type with the path kept by downloadVideo.
                    if (count41 == 0 && backVideoImages.size() > 0) {
                        veritabani.addVideo(backVideoImages.get(0).getUrl(), savedVideo, backVideoImages.get(0).getType());
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
        couesize24 = 1;
        for (int i = 0; i < couesize24; i++) {
            try {
                {
                    SQLiteDatabase db4 = veritabani.getWritableDatabase();
                    Cursor cursor4;
                    cursor4 = db4.rawQuery("SELECT count(*) FROM logoImage ", null);
                    cursor4.moveToFirst();
                    int count41 = cursor4.getInt(0);
                    cursor4.close();
                    if (count41 == 0) {
                        // Stores the logo URL with the path kept by downloadImageLogo.
                        veritabani.addLogo(logo, savedImage);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
        couesize24 = socialDataList.size();
        for (int i = 0; i < couesize24; i++) {
            try {
                {
                    SocialData productData = socialDataList.get(i);
                    SQLiteDatabase db4 = veritabani.getWritableDatabase();
                    Cursor cursor4;
                    cursor4 = db4.rawQuery("SELECT count(*) FROM media WHERE mediaId=?", new String[]{String.valueOf(productData.getId())});
                    cursor4.moveToFirst();
                    int count41 = cursor4.getInt(0);
                    cursor4.close();
                    if (count41 == 0) {
                        veritabani.addMedia(productData);
                    }
                }
            } catch (Exception e) {
                hideProgressDialog();
                App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
            }
        }
    }

    /**
     * Draws the screen from the tables. Categories are sorted on sort_order cast to an integer, so
     * "10" comes after "9" rather than after "1". With no category rows a network error is shown
     * and nothing else is drawn; otherwise the social list, background media and logo with menu
     * titles follow.
     */
    private void veriGoster() {
        categoryDataList.clear();
        CategoryData categoryData;
        List<CategoryData> categoryDataArrayList = new ArrayList<>();
        SQLiteDatabase db = veritabani.getWritableDatabase();
        Cursor cursor;
        // The column names read below must match the category table created by SQLiteHandler.
        cursor = db.rawQuery("SELECT * FROM category ORDER BY CAST(sort_order  AS INTEGER) ASC ", null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String trName = cursor.getString(cursor.getColumnIndex("trName"));
            String enName = cursor.getString(cursor.getColumnIndex("enName"));
            String arName = cursor.getString(cursor.getColumnIndex("arName"));
            String image = cursor.getString(cursor.getColumnIndex("image"));
            String isHaveSub = cursor.getString(cursor.getColumnIndex("isHaveSub"));
            String isNewCategory = cursor.getString(cursor.getColumnIndex("isNewCategory"));
            String openHour = cursor.getString(cursor.getColumnIndex("openHour"));
            String closeHour = cursor.getString(cursor.getColumnIndex("closeHour"));
            String dayIncrementer = cursor.getString(cursor.getColumnIndex("dayIncrementer"));
            String imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
            String imagePathSaved = cursor.getString(cursor.getColumnIndex("imagePathSaved"));
            String sortOrder = cursor.getString(cursor.getColumnIndex("sort_order"));
            categoryData = new CategoryData();
            categoryData.setId(id);
            categoryData.setTrName(trName);
            categoryData.setEnName(enName);
            categoryData.setArName(arName);
            categoryData.setImage(image);
            categoryData.setIsHaveSub(isHaveSub);
            categoryData.setIsNewCategory(isNewCategory);
            categoryData.setOpenHour(openHour);
            categoryData.setCloseHour(closeHour);
            categoryData.setDayIncrementer(dayIncrementer);
            categoryData.setImagePath(imagePath);
            categoryData.setImageSavedPath(imagePathSaved);
            categoryData.setSort_order(sortOrder);
            categoryDataArrayList.add(categoryData);
        }
        if (categoryDataArrayList.size() < 1) {
            hideProgressDialog();
            App.show_status(MainActivity.this, 4, getString(R.string.network_error1));

        } else {
            // The in-memory list now holds the stored rows, including image paths saved during the
            // download.
            categoryDataList.addAll(categoryDataArrayList);
            getSocialFill();
            // getSocialFill has already called playVideo; this call only runs when the video view
            // is hidden.
            if (video.getVisibility() == View.GONE)
                playVideo();
            setLogo();
        }
    }

    /**
     * Reads the background image row with backId 4; if several rows match, the last one read wins.
     */
    private void setBack() {
        SQLiteDatabase db = veritabani.getWritableDatabase();
        String query = "SELECT * FROM backImage WHERE " + "backId" + "=" + "4" + "";
        Cursor cursor = db.rawQuery(query, null);
        String url = null, path = null;
        while (cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("backUrl"));
            path = cursor.getString(cursor.getColumnIndex("backSaved"));
        }
        Uri uri = Uri.fromFile(new File(path));
        backImage.setImageURI(uri);
    }

    /**
     * Rebuilds the social list from the media table and attaches a new adapter each time, wired to
     * the callback that opens links. Ends by starting background playback.
     */
    private void getSocialFill() {
        socialDataList.clear();
        SocialData menuData;
        List<SocialData> menuList = new ArrayList<>();
        SQLiteDatabase db = veritabani.getWritableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM media ", null);
        while (cursor.moveToNext()) {
            String mediaId = cursor.getString(cursor.getColumnIndex("mediaId"));
            String mediaName = cursor.getString(cursor.getColumnIndex("mediaName"));
            String mediaIcon = cursor.getString(cursor.getColumnIndex("mediaIcon"));
            String mediaLink = cursor.getString(cursor.getColumnIndex("mediaLink"));
            menuData = new SocialData();
            menuData.setId(mediaId);
            menuData.setName(mediaName);
            menuData.setIcon(mediaIcon);
            menuData.setLink(mediaLink);
            menuList.add(menuData);
        }
        socialDataList.addAll(menuList);
        socialAdapter = new SocialAdapter(getContext(), socialDataList);
        rvSocial.setAdapter(socialAdapter);
        rvSocial.setLayoutManager(new LinearLayoutManager(getContext()));
        socialAdapter.notifyDataSetChanged();
        socialAdapter.setCallback(mCityListCallback);

        playVideo();
    }

    /**
     * Category step: while the index points inside the list, the next image is fetched and the
     * download callback calls this method again; past the end, the sub category step begins. For
     * three categories this runs four times.
     */
    private void checkCategoryImages() {
        boolean condidion = categoryDataList.size() > 0;
        condidion &= categoryChechIndex < categoryDataList.size();
        if (condidion)
            downloadImage(categoryDataList.get(categoryChechIndex).getImagePath());
        else
            checkSubCategoryImages();
    }

    /**
     * Sub category step; when done, product images are started.
     */
    private void checkSubCategoryImages() {
        boolean condidion = subCategoryDataList.size() > 0;
        condidion &= subCategoryChechIndex < subCategoryDataList.size();
        if (condidion)
            downloadImageSub(subCategoryDataList.get(subCategoryChechIndex).getImagePath());
        else
            downloadImageProduct();
    }

    /**
     * Hit image step, run after suggest images; when done the logo step begins.
     */
    private void checkHitCategoryImages() {
        boolean condidion = hitDataList.size() > 0;
        condidion &= hitChechIndex < hitDataList.size();
        if (condidion)
            downloadImageHit(hitDataList.get(hitChechIndex).getImage());
        else
            checkLogo();
    }

    /**
     * Background image step; when done the video counter is reset so the video step begins from
     * zero.
     */
    private void checkBackImages() {
        boolean condidion = mainMenuDataList.size() > 0;
        condidion &= backChechIndex < mainMenuDataList.size();
        if (condidion)
            downloadImageBack(mainMenuDataList.get(backChechIndex).getImage());
        else {
            videoIndex = 0;
            checkVideos();
        }
    }

    /**
     * The last row of the logo table wins; the progress dialog is closed here because the screen
     * is now drawn.
     */
    private void setLogo() {
        hideProgressDialog();
        SQLiteDatabase db = veritabani.getWritableDatabase();
        String url = null, path = null;
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM logoImage ", null);
        while (cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("logoUrl"));
            path = cursor.getString(cursor.getColumnIndex("logoSaved"));
        }
        // Without a saved logo file, for example after an empty logo URL, no logo is shown.
        imgLogo.setImageURI(path != null ? Uri.fromFile(new File(path)) : null);
        imgLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        setMenu();
    }

    /**
     * Fills the three title views from the appMenu rows in table order; the table must hold no
     * more than three rows, one per entry of title_resources. With any language value other than
     * "1" or "2" the titles keep their text.
     */
    private void setMenu() {
        MainMenuData menuData;
        List<MainMenuData> menuList = new ArrayList<>();
        mainMenuDataListTemp.clear();
        SQLiteDatabase db = veritabani.getWritableDatabase();
        Cursor cursor;
        cursor = db.rawQuery("SELECT * FROM appMenu ", null);
        while (cursor.moveToNext()) {
            String menuId = cursor.getString(cursor.getColumnIndex("menuId"));
            String menuArName = cursor.getString(cursor.getColumnIndex("menuArName"));
            String menuEnName = cursor.getString(cursor.getColumnIndex("menuEnName"));
            String menuImageUrl = cursor.getString(cursor.getColumnIndex("menuImageUrl"));
            String menuImageSaved = cursor.getString(cursor.getColumnIndex("menuImageSaved"));
            menuData = new MainMenuData();
            menuData.setId(menuId);
            menuData.setEn_name(menuEnName);
            menuData.setAr_name(menuArName);
            menuData.setImage(menuImageUrl);
            menuData.setSavedImage(menuImageSaved);
            menuList.add(menuData);
        }
        mainMenuDataListTemp.addAll(menuList);
        if (mainMenuDataListTemp.size() > 0)
            for (int b = 0; b < mainMenuDataListTemp.size(); b++) {
                TextView tv = findViewById(title_resources[b]);
                if (language.contentEquals("1")) {
                    tv.setText(mainMenuDataListTemp.get(b).getEn_name());
                } else if (language.contentEquals("2")) {
                    tv.setText(mainMenuDataListTemp.get(b).getAr_name());
                }
            }
    }

    /**
     * The file name is the part of the URL after the last '/', so ".../img/a.png" becomes "a.png"
     * in the download folder. A file already there is reused without a request, so two URLs ending
     * in the same name share one file. On a download error the index still moves on and the item
     * keeps no local path.
     */
    private void downloadImageSub(String filename) {
        final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
        final File file = new File(download + "/" + namefile);
        if (file.exists()) {
            SubCategoryData categoryData = subCategoryDataList.get(subCategoryChechIndex);
            categoryData.setFiziksel_imagePath(file.getAbsolutePath());
            subCategoryDataList.set(subCategoryChechIndex, categoryData);
            subCategoryChechIndex++;
            checkSubCategoryImages();
        } else {
            PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Reads the index field when the callback fires; this is correct
                            // because only one download of this step is in flight.
                            SubCategoryData categoryData = subCategoryDataList.get(subCategoryChechIndex);
                            categoryData.setFiziksel_imagePath(file.getAbsolutePath());
                            subCategoryDataList.set(subCategoryChechIndex, categoryData);
                            subCategoryChechIndex++;
                            checkSubCategoryImages();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            subCategoryChechIndex++;
                            checkSubCategoryImages();
                        }
                    });
        }
    }

    /**
     * Hit image step: same pattern as the sub category download, storing the path with
     * setSavedImage.
     */
    private void downloadImageHit(String filename) {
        final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
        final File file = new File(download + "/" + namefile);
        if (file.exists()) {
            HitData hitData = hitDataList.get(hitChechIndex);
            hitData.setSavedImage(file.getAbsolutePath());
            hitDataList.set(hitChechIndex, hitData);
            hitChechIndex++;
            checkHitCategoryImages();
        } else {
            PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            HitData hitData = hitDataList.get(hitChechIndex);
                            hitData.setSavedImage(file.getAbsolutePath());
                            hitDataList.set(hitChechIndex, hitData);
                            hitChechIndex++;
                            checkHitCategoryImages();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            hitChechIndex++;
                            checkHitCategoryImages();
                        }
                    });
        }
    }

    /**
     * Background image step: the path is stored on the menu entry with setSavedImage and later
     * written to appMenu.
     */
    private void downloadImageBack(String filename) {
        final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
        final File file = new File(download + "/" + namefile);
        if (file.exists()) {
            MainMenuData backData = mainMenuDataList.get(backChechIndex);
            backData.setSavedImage(file.getAbsolutePath());
            mainMenuDataList.set(backChechIndex, backData);
            backChechIndex++;
            checkBackImages();
        } else {
            PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            MainMenuData backData = mainMenuDataList.get(backChechIndex);
                            backData.setSavedImage(file.getAbsolutePath());
                            mainMenuDataList.set(backChechIndex, backData);
                            backChechIndex++;
                            checkBackImages();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            backChechIndex++;
                            checkBackImages();
                        }
                    });
        }
    }


    /**
     * Suggest image step; when done the hit images are checked.
     */
    private void checkSuggestImages() {
        boolean condidion = suggestDataList.size() > 0;
        condidion &= suggestChechIndex < suggestDataList.size();
        if (condidion)
            downloadImageSuggest(suggestDataList.get(suggestChechIndex).getImagePath());
        else
            checkHitCategoryImages();
    }

    /**
     * Suggest image step: same single-download pattern, storing the path with
     * setFiziksel_imagePath.
     */
    private void downloadImageSuggest(String filename) {
        final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
        final File file = new File(download + "/" + namefile);
        if (file.exists()) {
            SuggestData categoryData = suggestDataList.get(suggestChechIndex);
            categoryData.setFiziksel_imagePath(file.getAbsolutePath());
            suggestDataList.set(suggestChechIndex, categoryData);
            suggestChechIndex++;
            checkSuggestImages();
        } else {
            PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            SuggestData categoryData = suggestDataList.get(suggestChechIndex);
                            categoryData.setFiziksel_imagePath(file.getAbsolutePath());
                            suggestDataList.set(suggestChechIndex, categoryData);
                            suggestChechIndex++;
                            checkSuggestImages();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            suggestChechIndex++;
                            checkSuggestImages();
                        }
                    });
        }
    }

    private void downloadImageProduct() {
        // product images are fetched in parallel; the chain continues without waiting for them
        if (productDataList.size() > 0)
            for (productChechIndex = 0; productChechIndex < productDataList.size(); productChechIndex++) {
                // The position is copied because the loop field has moved on by the time a
                // callback runs.
                final int finalPos = productChechIndex;
                String filename = productDataList.get(productChechIndex).getImagePath();
                final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
                final File file = new File(download + "/" + namefile);
                if (file.exists()) {
                    ProductData productData = productDataList.get(productChechIndex);
                    productData.setFiziksel_imagePath(file.getAbsolutePath());
                    productDataList.set(productChechIndex, productData);
                } else {
                    PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                            .build()
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    // The bounds check covers a list that was cleared or shortened
                                    // by a new refresh before this download finished.
                                    if (finalPos < productDataList.size()) {
                                        ProductData productData = productDataList.get(finalPos);
                                        productData.setFiziksel_imagePath(file.getAbsolutePath());
                                        productDataList.set(finalPos, productData);

                                    }
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                }
                            });
                }
            }
        // Runs right after the downloads are started, so the suggest step overlaps with product
        // downloads.
        checkSuggestImages();
    }

    /**
     * Category image step; unlike the other steps the path goes into setImageSavedPath, the field
     * stored as imagePathSaved.
     */
    private void downloadImage(String filename) {
        final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
        final File file = new File(download + "/" + namefile);
        if (file.exists()) {
            CategoryData categoryData = categoryDataList.get(categoryChechIndex);
            categoryData.setImageSavedPath(file.getAbsolutePath());
            categoryDataList.set(categoryChechIndex, categoryData);
            categoryChechIndex++;
            checkCategoryImages();
        } else {
            PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            CategoryData categoryData = categoryDataList.get(categoryChechIndex);
                            categoryData.setImageSavedPath(file.getAbsolutePath());
                            categoryDataList.set(categoryChechIndex, categoryData);
                            categoryChechIndex++;
                            checkCategoryImages();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            categoryChechIndex++;
                            checkCategoryImages();
                        }
                    });
        }
    }

    /**
     * Always fetches entry 0; videoIndex only counts passes. With three entries entry 0 is checked
     * three times, and after the first pass the file exists so no further request is made. With an
     * empty list the download chain goes straight to the database write.
     */
    private void checkVideos() {
        boolean condidion = backVideoImages.size() > 0;
        condidion &= videoIndex < backVideoImages.size();
        if (condidion)
            downloadVideo(backVideoImages.get(0).getUrl());
        else
            fillMainComponent();
    }

    /**
     * On error savedVideo is still set to the target path, so a row can point to a file that was
     * never written.
     */
    private void downloadVideo(String filename) {
        final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
        File file = new File(download + "/" + namefile);
        if (file.exists()) {
            videoIndex++;
            savedVideo = file.getAbsolutePath();
            checkVideos();
        } else {
            PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            videoIndex++;
                            savedVideo = file.getAbsolutePath();
                            checkVideos();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            videoIndex++;
                            savedVideo = file.getAbsolutePath();
                            checkVideos();
                        }
                    });
        }
    }

    /**
     * Stretches the video view to all four edges of its parent, then writes the downloaded data to
     * SQLite in the background.
     */
    private void fillMainComponent() {
        playVideoIndex = -1;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(video.getLayoutParams());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        video.setLayoutParams(params);
        new BackgroundTask().execute();
    }

    private void fillMainComponent1() {
        new BackgroundTask().execute();
    }

    /**
     * Shows the last row of the video table. Type "1" plays the saved file muted, sized to the
     * display, without looping; when it ends, onCompletion calls playVideo again, which reloads
     * the file and so repeats it.
     */
    private void playVideo() {
        hideProgressDialog();
        SQLiteDatabase db = veritabani.getWritableDatabase();
        String url = null, path = null, type = null;
        Cursor cursor = db.rawQuery("SELECT * FROM video ", null);
        while (cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("videoUrl"));
            path = cursor.getString(cursor.getColumnIndex("videoSaved"));
            type = cursor.getString(cursor.getColumnIndex("videoType"));
        }
        cursor.close();
        // Type "1" shows the saved video. Any other type shows the same saved path as a still
        // image in backImage. Without a stored row there is nothing to show.
        if (type == null)
            return;
        if (type.contentEquals("1")) {
            video.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            DisplayMetrics metrics = new DisplayMetrics();
            // Width and height come from the current display metrics, so the video fills the
            // screen regardless of the layout size.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video.getLayoutParams();
            params.width = metrics.widthPixels;
            params.height = metrics.heightPixels;
            params.leftMargin = 0;
            video.setLayoutParams(params);

            if (path != null) {
                video.setVideoURI(Uri.parse(path));
                video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            if (mp.isPlaying()) {
                                mp.stop();
                                mp.release();
                                mp = new MediaPlayer();
                            }
                            mp.setLooping(false);
                            mp.start();
                            // Volume 0 on both channels mutes the background video.
                            mp.setVolume(0, 0);
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    playVideo();
                                }
                            });
                        } catch (Exception e) {
                            hideProgressDialog();
                            App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
                        }
                    }
                });
                video.requestFocus();
            }
        } else {
            video.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            Uri uri = Uri.fromFile(new File(path));
            backImage.setImageURI(uri);
        }
    }

    /**
     * Asks for storage write access; granting loads the data, while a denial, even a permanent
     * one, shows a dialog whose OK button asks again, so the screen cannot go on without the
     * permission.
     */
    private void checkPermission() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                getInfoData();
            }

            @Override
            public void permissionDenied() {

                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getString(R.string.s_warning));
                builder.setMessage(getString(R.string.permission_required));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission();
                    }
                });
                builder.show();
            }

            @Override
            public void permissionForeverDenied() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getString(R.string.s_warning));
                builder.setMessage(getString(R.string.permission_required));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * doInBackground runs createOrRefreshSql on a worker thread; onPostExecute runs on the UI
     * thread, so veriGoster reads the tables only after every write has finished.
     */
    public class BackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            createOrRefreshSql();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            veriGoster();
        }
    }

    /**
     * Left empty so the back key cannot leave the home screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Childless view group placed over the status bar; it has nothing to lay out and intercepts
     * every touch, so swipes on that strip stay inside this view.
     */
    public class CustomViewGroup extends ViewGroup {
        public CustomViewGroup(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {

        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Intercept touch
            Log.v("customViewGroup", "********** Status bar swipe intercepted");
            return true;
        }
    }

    /**
     * Shows a link inside a full-screen dialog in a WebView with JavaScript enabled. Load errors
     * appear as a short toast; tapping the background or the close view dismisses the dialog.
     */
    private void dialog_social(String url) {
        final Dialog deliveryDialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar);
        deliveryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deliveryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deliveryDialog.setContentView(R.layout.dialog_social);
        deliveryDialog.setCancelable(true);
        deliveryDialog.setCanceledOnTouchOutside(true);
        LinearLayout layMain = deliveryDialog.findViewById(R.id.main);
        LinearLayout layClose = deliveryDialog.findViewById(R.id.lay_close);
        WebView web = deliveryDialog.findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(getContext(), description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(webView, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        web.loadUrl(url);
        layMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });

        deliveryDialog.show();
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * A third finger touching down forces a full refresh when online: tables are wiped, the next
     * start is marked as first use and getInfoData downloads everything. It fires once, on the
     * pointer-down that brings the count to three; any other count clears the stored positions.
     */
    void handleTouch(MotionEvent event) {
        if (event.getPointerCount() == 3) {
            final int action = event.getActionMasked();
            final int actionIndex = event.getActionIndex();
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                GLOBAL_TOUCH_POSITION_X = (int) event.getX(1);
                if (checkInternetConnection(getContext())) {
                    controlFirstOrRefresh = 2;
                    if (veritabani != null)
                        veritabani.resetTables();
                    getPreferences().setFirstUseSetting(true);
                    getInfoData();

                } else
                    App.show_status(MainActivity.this, 2, getString(R.string.s_you_have_an_active_internet_connection_to_use_this_function));
            }
        } else {
            GLOBAL_TOUCH_POSITION_X = 0;
            GLOBAL_TOUCH_CURRENT_POSITION_X = 0;
        }
    }

    /**
     * Downloads an install package into the download folder and hands it to the system installer.
     * An existing file with a different signature is deleted and downloaded again. Before
     * installing, the tables are wiped and the next start is marked as first use, and the screen
     * closes.
     */
    private void updateApp(String updateurl) {
        progressdialog = new ProgressDialog(this);
        progressdialog.setIndeterminate(false);
        progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressdialog.setCancelable(false);
        progressdialog.setMax(100);
        final String namefile = updateurl.substring(updateurl.lastIndexOf('/') + 1);
        final File download = new File(Environment.getExternalStorageDirectory() + File.separator + App.file_prefix + File.separator);
        final File file = new File(download + "/" + namefile);
        // The authority is this package name plus ".provider", which must match the FileProvider
        // declared for the app.
        Uri uri2 = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        if (file.exists() && !isSignedLikeThisApp(file))
            file.delete();
        if (file.exists()) {
            if (veritabani != null)
                veritabani.resetTables();
            getPreferences().setFirstUseSetting(true);
            // From Android N the installer gets a content URI with a read grant; older versions
            // take a plain file URI with the package MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(uri2);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                can_exit = true;
                startActivity(intent);
            } else {
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                can_exit = true;
                startActivity(intent);
            }
            finish();
        } else {
            PRDownloader.download(updateurl, download.getAbsolutePath(), namefile)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            progressdialog.show();
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(com.downloader.Progress progress) {
                            // Percentage done: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                            progressdialog.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            progressdialog.dismiss();
                            File file = new File(download + "/" + namefile);
                            // A downloaded file not signed like this app is deleted and nothing is
                            // installed.
                            if (!isSignedLikeThisApp(file)) {
                                file.delete();
                                Log.e("TEST", "");
                                return;
                            }
                            if (veritabani != null)
                                veritabani.resetTables();
                            getPreferences().setFirstUseSetting(true);
                            Uri uri2 = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                                intent.setData(uri2);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                can_exit = true;
                                startActivity(intent);
                            } else {
                                Uri uri = Uri.fromFile(file);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                can_exit = true;
                                startActivity(intent);
                            }
                            finish();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            progressdialog.dismiss();
                            Log.e("TEST", "");
                        }
                    });
        }
    }

    /**
     * True only when the archive can be parsed, has the same package name as this app, and its
     * signature array equals the installed one element by element in the same order. An unreadable
     * file, missing signatures or a lookup failure give false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
            return false;
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Removes the status-bar overlay. removeView throws IllegalArgumentException for a view that
     * is not attached, and that case ends in a status message.
     */
    public void allowStatusBarExpansion(Context context) {
        try {
            if (view == null) {
                view = new CustomViewGroup(context);
            }
            WindowManager manager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            manager.removeView(view);
        } catch (IllegalArgumentException ex) {
            hideProgressDialog();
            App.show_status(MainActivity.this, 4, getString(R.string.network_error1));
        }
    }

    /**
     * Puts an overlay of status-bar height at the top of the screen. The height comes from the
     * system "status_bar_height" dimension and is 0 if it is missing. The context must be an
     * Activity because of the cast.
     */
    public void preventStatusBarExpansion(Context context) {
        WindowManager manager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        Activity activity = (Activity) context;
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // A system window type, so the overlay can sit over the status bar.
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |

                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |

                // Draws over status bar
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resId > 0) {
            result = activity.getResources().getDimensionPixelSize(resId);
        }
        localLayoutParams.height = result;

        localLayoutParams.format = PixelFormat.TRANSPARENT;

        if (view == null) {
            view = new CustomViewGroup(context);
        }
        // A view with a window token is already attached, so repeated onResume calls add it only
        // once.
        if (view.getWindowToken() == null) {
            manager.addView(view, localLayoutParams);
        }

    }

    /**
     * While this app is the default launcher, as reported by isMyAppLauncherDefault, and can_exit
     * is false, leaving the screen brings the task straight back to the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        is_visible = false;
        if (!isMyAppLauncherDefault() || can_exit)
            return;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    /**
     * Resets the logo tap count, clears can_exit and adds the status-bar overlay when this app is
     * the default launcher, shows the video again and restarts the idle countdown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        is_visible = true;
        click_count = 0;
        if (isMyAppLauncherDefault()) {
            can_exit = false;
            preventStatusBarExpansion(MainActivity.this);
        }
        if (video.getVisibility() == View.GONE)
            video.setVisibility(View.VISIBLE);
        startIdleCountTime();
    }


    /**
     * The countdown starts at VIDEO_CANCEL_TIME and drops by one every second on the UI thread. At
     * 30 seconds without resetTime, the video view is hidden while the activity is visible. The
     * timer is created once, then only reset, and cancelled when the activity is destroyed.
     */
    private void startIdleCountTime() {
        currentTime = VIDEO_CANCEL_TIME;
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentTime--;
                            if (currentTime < 1) {
                                if (is_visible) {
                                    cloeseVideo();
                                }
                            }
                        }
                    });

                }
            }, 1000, 1000);
        }
    }

    /**
     * Stops the countdown thread so it no longer posts work to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    /**
     * Hides the video view; resetTime and onResume show it again.
     */
    private void cloeseVideo() {
        video.setVisibility(View.GONE);
    }

    /**
     * Called on every touch and from the panel controls: the video comes back if it was hidden and
     * the countdown starts over.
     */
    public void resetTime() {
        if (video.getVisibility() == View.GONE)
            video.setVisibility(View.VISIBLE);
        currentTime = VIDEO_CANCEL_TIME;
    }

    /**
     * Set in initScreen; both static senders below need that to have run, or the field is null.
     */
    static Handler myHandler;

    /**
     * Sends message 1, which the handler ignores.
     */
    public static void dataError() {
        myHandler.sendEmptyMessage(1);
    }

    /**
     * Lets other screens ask for a refresh (2) or a reset to the splash screen (3).
     */
    public static void actionMainScreen(int msgId) {
        myHandler.sendEmptyMessage(msgId);
    }

    /**
     * Logo step: logoIndex moves to 1 whether the download succeeds or fails, so checkLogo moves
     * on to the background images. On error savedImage still points at the target path.
     */
    private void downloadImageLogo(String filename) {
        final String namefile = filename.substring(filename.lastIndexOf('/') + 1);
        File file = new File(download + "/" + namefile);
        if (file.exists()) {
            logoIndex++;
            savedImage = file.getAbsolutePath();
            checkLogo();
        } else {
            PRDownloader.download(filename, download.getAbsolutePath(), namefile)
                    .build()
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            logoIndex++;
                            savedImage = file.getAbsolutePath();
                            checkLogo();
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            logoIndex++;
                            savedImage = file.getAbsolutePath();
                            checkLogo();
                        }
                    });
        }
    }

    private void checkLogo() {
        // An empty logo URL skips the download. logoIndex is reset with the other indexes before a
        // refresh, so each pass fetches the logo once.
        boolean condidion = logo.length() > 0;
        condidion &= logoIndex < 1;
        if (condidion)
            downloadImageLogo(logo);
        else
            checkBackImages();
    }
}
