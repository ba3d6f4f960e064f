/*
 * Describes the cafe app's server calls for Retrofit, which builds an implementation of this
 * interface at runtime. Every method sends a form-encoded POST to a PHP script relative to the
 * Retrofit base URL. Values are named paramN rather than by meaning, so the server sees the
 * annotation string, not the Java parameter name or position. Each method returns an unexecuted
 * Call that the caller must execute or enqueue, and the body is converted into the generic
 * response type by whatever converter the Retrofit instance uses.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.CheckQrCodeResponse;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetBanner;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetBranch;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetHitData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.GetMainRefreshResponse;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.LoginResponse;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.response.SetLogout;

public interface ApiEndpoint {

    /**
     * The numbering skips param5 to param7 and param11.
     */
    @FormUrlEncoded
    @POST("login_menu.php")
    Call<LoginResponse> createLoginRequest(@Field("param1") String branchName,
                                           @Field("param2") String password,
                                           @Field("param3") String token,
                                           @Field("param4") String deviceId,
                                           @Field("param8") String deviceId2,
                                           @Field("param9") String appVersion,
                                           @Field("param10") String branchId,
                                           @Field("param12") String name,
                                           @Field("param13") String platform);

    /**
     * Sends only the qr argument as param1, and the result is read as SetLogout.
     */
    @FormUrlEncoded
    @POST("logout_menu.php")
    Call<SetLogout> createLogOut(@Field("param1") String qr);

    /**
     * Carries sixteen fields, named param1 to param14 and then param16 and param17; a new value
     * must use the name the server reads, not simply the next free number.
     */
    @FormUrlEncoded
    @POST("init_src_cafe.php")
    Call<GetMainRefreshResponse> createMainRequest(@Field("param1") String login_token,
                                                   @Field("param2") String imei,
                                                   @Field("param3") String security_key,

                                                   @Field("param4") String branch_id,
                                                   @Field("param5") String model,
                                                   @Field("param6") String serial,
                                                   @Field("param7") String os_version,
                                                   @Field("param8") String langIso,
                                                   @Field("param9") String app_version,
                                                   @Field("param10") String app_name,

                                                   @Field("param11") String branch_name,
                                                   @Field("param12") String branch_desc,
                                                   @Field("param13") String branch_phone,
                                                   @Field("param14") String branch_image,
                                                   @Field("param16") String lastUpdateDate,
                                                   @Field("param17") String langId);
    /**
     * Posts the scanned code text as param1 and yields a CheckQrCodeResponse.
     */
    @FormUrlEncoded
    @POST("check_scanned_qrcode.php")
    Call<CheckQrCodeResponse> createCheckQrCodeRequest(@Field("param1") String qr);

    /**
     * Three form values: id, userId and langId as param1 to param3.
     */
    @FormUrlEncoded
    @POST("get_menu_list_data.php")
    Call<GetBanner> createBannerRequest(@Field("param1") String id,
                                        @Field("param2") String userId,
                                        @Field("param3") String langId);

    /**
     * Latitude and longitude travel as strings, so the caller formats the numbers before the call.
     */
    @FormUrlEncoded
    @POST("get_branch_list.php")
    Call<GetBranch> createBrachRequest(@Field("param1") String qrcode,
                                       @Field("param2") String latitude,
                                       @Field("param3") String longitude,
                                       @Field("param4") String appId,
                                       @Field("param5") String deviceCode);

    /**
     * Takes only the language id; the reply is converted into GetHitData.
     */
    @FormUrlEncoded
    @POST("get_hits_menu_data_list.php")
    Call<GetHitData> createHit(@Field("param1") String langId);
}
