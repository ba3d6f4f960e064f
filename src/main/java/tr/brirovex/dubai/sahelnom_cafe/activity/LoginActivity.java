/*
 * Logs a user in for a chosen branch. onCreate starts loading the branch list into cityData, which
 * showBranch shows in a dialog through cityAdapter; picking a branch stores its id and name. The
 * login button runs validate and then sendLoginRequest, which sends Base64-encoded fields through
 * the Retrofit endpoint. On success it builds the User, stores it in App and in preferences, and
 * opens MainActivity in a fresh task.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import tr.brirovex.dubai.sahelnom_cafe.App;
import tr.brirovex.dubai.sahelnom_cafe.Constants;
import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.adapter.BranchAdapter;
import tr.brirovex.dubai.sahelnom_cafe.extras.BaseActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BranchData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.User;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetBranch;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.LoginResponse;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

public class LoginActivity extends BaseActivity {

    /**
     * Starts this screen in the caller's task with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.layLogin)
    LinearLayout layLogin;
    @BindView(R.id.imgBranch)
    ImageView imgBranch;
    @BindView(R.id.tvBrach)
    MyTextView tvBrach;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editPass)
    EditText editPass;


    /**
     * Branch list shared with cityAdapter; getBranchName replaces its contents in place, so the
     * adapter keeps the same list object.
     */
    private List<BranchData> cityData;
    private BranchAdapter cityAdapter;
    public static String version;
    public static PackageInfo pInfo;
    Dialog deliveryDialog;
    /**
     * name and password are set by validate; branchname and branchid are set only by picking a
     * branch, so they stay null until then.
     */
    String name, password, branchname, branchid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pInfo = null;
        try {
            // The version name read here is sent with every login request.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = pInfo.versionName;
        // Binding must come before the listeners below, which use the bound views.
        ButterKnife.bind(this);
        // The request is asynchronous, and Retrofit delivers its callback on the main thread after
        // onCreate returns, by which time cityData below exists.
        getBranchName();


        imgBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBranch();
            }
        });

        layLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    sendLoginRequest();
                }
            }
        });


        cityData = new ArrayList<>();
        cityAdapter = new BranchAdapter(getContext(), cityData);
    }

    /**
     * Sends the values validate checked, plus the token, the device id twice, the app version and
     * the fixed platform value 2, each Base64 encoded, and handles the reply on the main thread.
     */
    private void sendLoginRequest() {

        String branchNameParam = Base64.encode(branchname);
        String passwordParam = Base64.encode(password);
        String tokenParam = Base64.encode(Constants.TOKEN);
        String deviceIdParam = Base64.encode(App.android_id);
        String deviceIdParam2 = Base64.encode(App.android_id);
        String versionParam = Base64.encode(version);
        String branchIdParam = Base64.encode(branchid);
        String nameParam = Base64.encode(name);
        String platformParam = Base64.encode("2");
        getApp().getApiEndpoint().createLoginRequest(branchNameParam, passwordParam, tokenParam, deviceIdParam,
                deviceIdParam2, versionParam, branchIdParam, nameParam, platformParam)
                .enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // An error status has no body, and is shown as a network error.
                if (response.body() == null) {
                    onFailure(call, null);
                } else if (response.body().isSuccess()) {

                    // part3 is split on [#] into up to four User fields, with missing ones as
                    // empty strings, and part2 is passed as the fifth.
                    String[] part3 = response.body().getPart3().split("\\[#\\]");
                    User user = new User(part3.length > 0 ? part3[0] : "",
                            part3.length > 1 ? part3[1] : "",
                            part3.length > 2 ? part3[2] : "",
                            part3.length > 3 ? part3[3] : "",
                            response.body().getPart2());
                    App.main_user = user;
                    // The user is saved as JSON under USER and welcome is set to no; commit writes
                    // synchronously, so both are stored before MainActivity starts.
                    String json = new Gson().toJson(user);
                    App.myPrefsEditor.putString("USER", json);
                    App.myPrefsEditor.putString("welcome", "no");
                    App.myPrefsEditor.commit();
                    startMainActivity();
                } else {
                    // A rejected login shows the server's message from part2.
                    App.show_status(LoginActivity.this, 1, response.body().getPart2());
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Also reached for a reply without a body, with t null.
                App.show_status(LoginActivity.this, 2, getString(R.string.network_error));
            }
        });
    }

    private void startMainActivity() {
        final Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task removes this screen, so going back from MainActivity does not return
        // to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * The adapter calls this when a row is tapped. It stores the branch for validate and
     * sendLoginRequest, shows its name and closes the dialog opened by showBranch.
     */
    private BranchAdapter.CityListCallback mCityListCallback = new BranchAdapter.CityListCallback() {
        @Override
        public void onCitySelect(String id, String branchName) {
            branchid = id;
            tvBrach.setText(branchName);
            branchname = branchName;
            deliveryDialog.dismiss();

        }
    };

    /**
     * Builds a new full-screen dialog on each call and reuses cityAdapter; notifyDataSetChanged
     * picks up branches loaded since the adapter was made, because getBranchName does not notify
     * it.
     */
    private void showBranch() {
        deliveryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        deliveryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deliveryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deliveryDialog.setContentView(R.layout.dialog_branch);
        deliveryDialog.setCancelable(true);
        deliveryDialog.setCanceledOnTouchOutside(true);
        LinearLayout main = deliveryDialog.findViewById(R.id.main);

        RecyclerView rvData = deliveryDialog.findViewById(R.id.rvData);
        rvData.setAdapter(cityAdapter);
        rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        cityAdapter.notifyDataSetChanged();
        cityAdapter.setCallback(mCityListCallback);

        // Tapping the outer container closes the dialog without choosing a branch.
        main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                deliveryDialog.dismiss();
            }
        });

        deliveryDialog.show();
    }

    /**
     * Requests the branch list with three empty values and the fixed values A and 2.
     */
    private void getBranchName() {
        String param1 = Base64.encode("");
        String param2 = Base64.encode("");
        String param3 = Base64.encode("");
        String param4 = Base64.encode("A");
        String param5 = Base64.encode("2");

        getApp().getApiEndpoint().createBrachRequest(param1, param2, param3, param4, param5).enqueue(new retrofit2.Callback<GetBranch>() {
            @Override
            public void onResponse(Call<GetBranch> call, Response<GetBranch> response) {
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // clear then addAll keeps the list object that cityAdapter holds.
                cityData.clear();
                cityData.addAll(response.body().getDataList());
            }

            @Override
            public void onFailure(Call<GetBranch> call, Throwable t) {
                App.show_status(LoginActivity.this, 2, getString(R.string.network_error));
            }
        });

    }

    /**
     * Trims name and password into the fields sendLoginRequest reads, then checks name, password
     * and branch in that order, stopping at the first missing one with its own message.
     */
    private boolean validate() {
        name = editName.getText().toString().trim();
        password = editPass.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            App.show_status(this, 2, getString(R.string.account_information_activity_name_validate));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            App.show_status(this, 2, getString(R.string.login_activity_password_validate));
            return false;
        }

        if (TextUtils.isEmpty(branchname)) {
            App.show_status(this, 2, getString(R.string.login_activity_branch_validate));
            return false;
        }

        return true;
    }
}
