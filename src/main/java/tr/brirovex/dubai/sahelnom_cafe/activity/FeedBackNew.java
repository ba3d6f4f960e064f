/*
 * Shows a feedback form whose rating rows come from the server, and sends the answers back.
 * onCreate wires the buttons and starts Connection, which posts to get_feedback.php through post1.
 * It splits the decoded reply into topic names (part1) and rating levels (results), and
 * componenets then builds one rating row per topic. The send button checks name, mail and phone,
 * joins the row ratings into the rating string and runs Connection2, which uploads the fields and
 * an optional camera photo set in onActivityResult. The can_exit flag ties onPause, onResume,
 * onBackPressed and the photo button together: while the app is the default launcher, other exits
 * bring the task back to front.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import siclo.com.ezphotopicker.api.EZPhotoPick;
import siclo.com.ezphotopicker.api.EZPhotoPickStorage;
import siclo.com.ezphotopicker.api.models.EZPhotoPickConfig;
import siclo.com.ezphotopicker.api.models.PhotoSource;

import tr.brirovex.dubai.sahelnom_cafe.App;
import tr.brirovex.dubai.sahelnom_cafe.Constants;
import tr.brirovex.dubai.sahelnom_cafe.R;
import tr.brirovex.dubai.sahelnom_cafe.extras.BaseActivity;
import tr.brirovex.dubai.sahelnom_cafe.extras.MultipartRequest;
import tr.brirovex.dubai.sahelnom_cafe.extras.MyTextView;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

public class FeedBackNew extends BaseActivity {

    AppCompatActivity m_activity;
    EZPhotoPickStorage ezPhotoPickStorage;
    SimpleDraweeView img;
    Uri new_image_uri;
    String new_image_name = "";
    String new_image_path = "";
    LinearLayout lay_form;
    EditText et_name, et_mail, et_phone, et_comment;
    /**
     * Rating levels in server order; an index into this list is the rating value, so entry 0
     * labels an unrated row and size minus one is the star count.
     */
    ArrayList<RequesReviewItem> results;


    /**
     * Topic names, one per form row; starts empty so the send loop and componenets do nothing
     * before Connection succeeds, and is cleared again when the server sends no topics.
     */
    private String[] part1 = new String[0];
    /**
     * Raw level entries, each still holding its id and text joined by [#].
     */
    private String[] part2;
    /**
     * Status and message decoded from the send_feedback.php reply; sendPart2 is the text shown to
     * the user in Connection2.onPostExecute.
     */
    private String sendPart1;
    private String sendPart2;


    /**
     * Face images indexed by the same rating level as results, from 0 to 5.
     */
    int[] smiles = new int[]{R.drawable.rat0, R.drawable.rat1, R.drawable.rat2, R.drawable.rat3, R.drawable.rat4, R.drawable.rat5};

    /**
     * Copies of the form fields taken when Send is pressed, so the background task reads fixed
     * values; rating holds one integer per row, joined with commas.
     */
    private String s_name = "", s_mail = "", s_phone = "", s_comment = "", rating = "";

    /**
     * Chooses SETIMG or NOIMG in the upload; it is set in onCreate and onActivityResult.
     */
    public boolean is_have_image = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.a_black12)));
        m_activity = this;
        is_have_image = false;
        ezPhotoPickStorage = new EZPhotoPickStorage(m_activity);
        setContentView(R.layout.activity_feed_back_new);
        MyTextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.s_feedback_form));
        tv_title.setTextColor(getResources().getColor(R.color.a_white11));

        ImageView img_left = findViewById(R.id.img_left);
        img_left.setImageResource(R.drawable.b_ic_close_white);

        LinearLayout top_left = findViewById(R.id.top_left);
        top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A tap-to-dismiss overlay, shown each time the screen opens.
        final LinearLayout layBlur = findViewById(R.id.layBlur);
        layBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layBlur.setVisibility(View.GONE);
            }
        });
        layBlur.setVisibility(View.VISIBLE);


        MyTextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText(getString(R.string.s_send));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order name, mail, phone and stop at the first one that is
                // blank after trim, each with its own message; nothing is sent until all three
                // pass.
                s_name = et_name.getText().toString();
                s_mail = et_mail.getText().toString();
                s_phone = et_phone.getText().toString();
                s_comment = et_comment.getText().toString();
                if (s_name.trim().length() > 0) {

                    if (s_mail.trim().length() > 0) {

                        if (s_phone.trim().length() > 0) {
                            // Collect the ratings of all form rows as a comma separated list
                            rating = "";
                            // Row i of lay_form is matched to topic i, which relies on componenets
                            // having added exactly part1.length rows in the same order. Values
                            // under 1 become 0 and the rest are cut to int, so rows rated 4, 0.5
                            // and 2.5 give 4,0,2.
                            for (int i = 0; i < part1.length; i++) {
                                View p_v = lay_form.getChildAt(i);
                                MaterialRatingBar pb = p_v.findViewById(R.id.rating_bar);
                                float ratingValue = pb.getRating();
                                if (ratingValue < 1) {
                                    ratingValue = 0;
                                }
                                if (i == 0) {
                                    rating = String.valueOf((int) ratingValue);
                                } else {
                                    rating = rating + "," + String.valueOf((int) ratingValue);
                                }
                            }

                            // The progress dialog is hidden again in Connection2.onPostExecute.
                            showProgressDialog();
                            (new Connection2()).execute();

                        } else {
                            App.show_status(m_activity, 2, getString(R.string.s_please_enter_x, getString(R.string.s_your_number2)));
                        }
                    } else {
                        App.show_status(m_activity, 2, getString(R.string.s_please_enter_x, getString(R.string.s_your_email2)));
                    }
                } else {
                    App.show_status(m_activity, 2, getString(R.string.s_please_enter_x, getString(R.string.s_your_name_surname2)));
                }
            }
        });


        img = findViewById(R.id.img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EZPhotoPickConfig config = new EZPhotoPickConfig();
                config.photoSource = PhotoSource.CAMERA;

                // The photo is stored under App.file_prefix, the same folder onActivityResult
                // passes to ezPhotoPickStorage to find it.
                config.storageDir = App.file_prefix;
                config.needToAddToGallery = false;
                config.exportingSize = 1000;

                // Setting can_exit keeps onPause from pulling the task back to front while the
                // camera is open.
                can_exit = true;
                EZPhotoPick.startPhotoPickActivity(m_activity, config);

            }
        });


        // These views are read only by click handlers and componenets, which run after onCreate,
        // so they are assigned before any of that code reads them.
        lay_form = findViewById(R.id.lay_form);
        et_name = findViewById(R.id.et_name);
        et_mail = findViewById(R.id.et_mail);
        et_phone = findViewById(R.id.et_phone);
        et_comment = findViewById(R.id.et_comment);


        // Loads the topics; the form stays empty until Connection.onPostExecute calls componenets.
        showProgressDialog();
        (new Connection()).execute();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick drops the photo, so Connection2 sends NOIMG and no file.
        if (resultCode != Activity.RESULT_OK) {
            is_have_image = false;
            new_image_path = "";
            img.setImageURI((Uri) null);
        } else {
            // Request codes used by the photo picker
            if (requestCode == 9068 || requestCode == 9067) {

                // The picker returns only a name; the full path is rebuilt from the storage folder
                // used in the pick config, and both are kept for the multipart upload.
                final String pickedPhotoName = data.getStringExtra("PICKED_PHOTO_NAME");
                final String currentFilePath = ezPhotoPickStorage.getAbsolutePathOfStoredPhoto(App.file_prefix, pickedPhotoName);

                is_have_image = true;
                Uri imageUri = Uri.fromFile(new File(currentFilePath));
                img.setImageURI(imageUri);
                new_image_uri = imageUri;
                new_image_name = pickedPhotoName;
                new_image_path = currentFilePath;

            }

        }
    }


    /**
     * Rebuilds lay_form from part1 and results: each row gets its topic text, a rating bar, and a
     * label and face that follow the rating. Removing old views first keeps row positions equal to
     * part1 indexes, which the send loop depends on. It reads results.get(0), so it runs only
     * after Connection has filled results.
     */
    private void componenets() {
        lay_form.removeAllViews();
        for (int i = 0; i < part1.length; i++) {
            View v_t = LayoutInflater.from(m_activity).inflate(R.layout.c_item_feedback, null, false);


            final ImageView img_smile = v_t.findViewById(R.id.img_smile);


            TextView tv1 = v_t.findViewById(R.id.tv1);
            tv1.setText(part1[i]);

            final TextView tv2 = v_t.findViewById(R.id.tv2);
            tv2.setText(results.get(0).getTitle());

            MaterialRatingBar rate = v_t.findViewById(R.id.rating_bar);
            // Level 0 means no rating, so six levels give a bar with five stars.
            rate.setNumStars(results.size() - 1);


            rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {

                    // Ratings under 1 snap to 0; otherwise the whole part picks the level, capped
                    // at the last entry, so with six levels a rating of 3.5 shows results.get(3)
                    // and smiles[3].
                    if (rating < 1) {
                        ratingBar.setRating(0);
                        tv2.setText(results.get(0).getTitle());
                        img_smile.setImageResource(smiles[0]);
                    } else {
                        int p = (int) rating;
                        if (p >= results.size()) {
                            p = results.size() - 1;
                        }
                        tv2.setText(results.get(p).getTitle());
                        img_smile.setImageResource(smiles[p]);
                    }
                }

            });
            // Set after the listener so each row starts at level 0 with its label and face.
            rate.setRating(0);


            rate.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // This reads the rating before the touch is handled, so it redraws the label
                    // from the last value; if the touch changes the rating, the change listener
                    // above shows the new one. Returning the bar's own onTouchEvent result keeps
                    // normal dragging.
                    float rate2 = rate.getRating();

                    if (rate2 < 1) {
                        rate.setRating(0);
                        tv2.setText(results.get(0).getTitle());
                        img_smile.setImageResource(smiles[0]);
                    } else {
                        int p = (int) rate2;
                        if (p >= results.size()) {
                            p = results.size() - 1;
                        }
                        tv2.setText(results.get(p).getTitle());
                        img_smile.setImageResource(smiles[p]);
                    }

                    return rate.onTouchEvent(motionEvent);
                }
            });


            lay_form.addView(v_t);

        }

    }

    /**
     * Sends the pairs as a form-encoded POST with OkHttp on the calling thread and returns the
     * body as text. Any exception, I/O or other, gives the string fail, which callers test for.
     * Because it blocks on the network, it is called from Connection's background thread.
     */
    public String post1(List<Pair<String, String>> urlParams, String urlPath) {
        try {
            // Setup the request parameters
            FormBody.Builder paramsBuilder = new FormBody.Builder();
            for (Pair<String, String> nvp : urlParams) {
                paramsBuilder.add(nvp.first, nvp.second);
            }

            // Build the http request
            RequestBody formBody = paramsBuilder.build();
            Request request = new Request.Builder()
                    .url(urlPath)
                    .post(formBody)
                    .build();


            // Execute the request and get response
            Response response = null;

            OkHttpClient client = new OkHttpClient();
            try {
                response = client.newCall(request).execute();
                return response.body().string();
            } catch (IOException e) {
            }

            return "fail";


        } catch (Exception e) {
        }
        return "fail";

    }

    /**
     * Returns the text of the first element with this tag anywhere in the document, or an empty
     * string if there is none; it does not look inside a given row.
     */
    public static String getElement(Document doc, String tag_name) {
        String return_text = "";
        if (doc.getElementsByTagName(tag_name).getLength() > 0) {
            return_text = doc.getElementsByTagName(tag_name).item(0).getTextContent();

        }
        return return_text;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While this app is the default launcher and can_exit is false, leaving the activity moves
        // its task straight back to front; onBackPressed and the photo button set can_exit first
        // so those exits go through.
        if (isMyAppLauncherDefault() && !can_exit) {
            ActivityManager activityManager = (ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);

            activityManager.moveTaskToFront(getTaskId(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finish so onPause lets the activity go.
        can_exit = true;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen, including from the camera, turns the onPause check on again.
        if (isMyAppLauncherDefault()) {
            can_exit = false;
        }
    }

    /**
     * Uploads the feedback on a background thread and maps the reply to true, error or false for
     * onPostExecute.
     */
    private class Connection2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String setColumn = "";
            if (is_have_image) {
                setColumn = "SETIMG";
            } else {
                setColumn = "NOIMG";
            }
            MultipartRequest request = new MultipartRequest(m_activity);
            // Every text value is Base64 encoded; param11 carries the user id and param12 the
            // fixed value A, as Connection does.
            request.addString("param1", Base64.encode(MainActivity.language));
            request.addString("param2", Base64.encode(rating));
            request.addString("param3", Base64.encode(s_comment));
            request.addString("param4", Base64.encode(s_name));
            request.addString("param5", Base64.encode(s_mail));
            request.addString("param6", Base64.encode(s_phone));
            request.addString("param10", Base64.encode(setColumn));
            request.addString("param11", Base64.encode(App.main_user.getUserId()));
            request.addString("param12", Base64.encode("A"));
            // The file is attached only when a photo path is set; a cancelled pick clears the
            // path, so nothing is attached.
            if (!new_image_path.contentEquals("")) {
                request.addFile("file", new_image_path, new_image_name);
            }

            String response = request.execute(Constants.API_BASE_URL + "send_feedback.php");

            // A null reply or the fail marker from the request counts as a network error.
            if (response == null || response.contentEquals("fail")) {
                return "false";
            }
            try {

                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));

                NodeList nodeResults = doc.getElementsByTagName("row");

                // Each pass reads the first part1 and part2 in the whole document, so several rows
                // give the same values.
                for (int i = 0, len = nodeResults.getLength(); i < len; i++) {

                    sendPart1 = Base64.decode(getElement(doc, "part1"));
                    sendPart2 = Base64.decode(getElement(doc, "part2"));

                }


                // OK maps to success and FAIL to a rejection with the server's message; any other
                // status, or a parse exception, falls through to false.
                if (sendPart1.contentEquals("OK")) return "true";
                if (sendPart1.contentEquals("FAIL")) return "error";

            } catch (Exception ex) {

                ex.printStackTrace();
            }


            return "false";
        }

        @Override
        protected void onPostExecute(String result) {

            // Status 0 and 2 show the server's own message from sendPart2; anything else shows the
            // generic network error with status 1.
            hideProgressDialog();
            if (result.contentEquals("true")) {
                App.show_status(m_activity, 0, sendPart2);
            } else if (result.contentEquals("error")) {
                App.show_status(m_activity, 2, sendPart2);
            } else {
                App.show_status(m_activity, 1, getResources().getString(R.string.network_error));
            }

        }
    }

    /**
     * Loads the form definition for the current user and language on a background thread; it
     * writes part1, part2 and results, which componenets reads on the main thread after
     * onPostExecute.
     */
    class Connection extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // A new list each run, so a reload does not keep old levels.
            results = new ArrayList<>();
            List<Pair<String, String>> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new Pair<>("param1", Base64.encode(MainActivity.language)));
            // param2 and param3 send two different user values, from getId and getUserId.
            nameValuePairs.add(new Pair<>("param2", Base64.encode(App.main_user.getId())));
            nameValuePairs.add(new Pair<>("param3", Base64.encode(App.main_user.getUserId())));
            nameValuePairs.add(new Pair<>("param4", Base64.encode("A")));
            String response = post1(nameValuePairs, Constants.API_BASE_URL + "get_feedback.php");

            if (response == null || response.contentEquals("fail")) {
                return "false";
            }
            try {

                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = documentBuilder.parse(new ByteArrayInputStream(response.getBytes()));

                NodeList nodeResults = doc.getElementsByTagName("row");

                for (int i = 0, len = nodeResults.getLength(); i < len; i++) {

                    // A decoded part1 of A[#]B gives two topics, A and B, and so two form rows.
                    part1 = Base64.decode(getElement(doc, "part1")).split("\\[#\\]");
                    part2 = Base64.decode(getElement(doc, "part2")).split("\\[##\\]");

                }

                // part2 entries are separated by [##], the fields of an entry by [#]
                if (!part1[0].contentEquals("")) {
                    for (int i = 0, len = part2.length; i < len; i++) {
                        final String comments = part2[i];
                        // Missing fields stay empty: 3[#]Good gives id 3 and title Good, and an
                        // entry with no [#] gives only an id.
                        String ss[] = comments.split("\\[#\\]");
                        String id = "";
                        String text = "";
                        if (ss.length > 0) {
                            id = ss[0];
                        }
                        if (ss.length > 1) {
                            text = ss[1];
                        }
                        RequesReviewItem item = new RequesReviewItem(id, text);
                        results.add(item);

                    }
                } else {
                    // An empty decoded part1 splits to one empty string, so this branch means no
                    // topics; clearing it makes componenets build no rows and the send loop add no
                    // ratings.
                    part1 = new String[0];
                }


                // Reached only when a row was read. An empty topic list gives a form without rows.
                return "true";


            } catch (Exception ex) {

                ex.printStackTrace();
            }


            return "false";
        }

        @Override
        protected void onPostExecute(String result) {

            hideProgressDialog();
            // On failure no rows are built and the error is shown, leaving the form empty.
            if (result.contentEquals("true")) {
                componenets();
            } else {
                App.show_status(m_activity, 1, getResources().getString(R.string.network_error));
            }

        }
    }

    /**
     * One rating level: its server id and the title shown next to the bar when that level is
     * picked; its position in results is the level number.
     */
    class RequesReviewItem implements Serializable {

        private String id;
        private String title;

        public RequesReviewItem(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

}
