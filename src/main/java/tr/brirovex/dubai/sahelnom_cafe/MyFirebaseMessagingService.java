/*
 * Handles incoming Firebase data messages whose message entry holds a JSON object. The body field
 * picks the action: UPDATE_MENU asks a visible MainActivity to run screen action 2, and RESET
 * wipes app files, preferences and the signed-in user before asking for action 3. Any other body
 * is ignored.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The payload is a JSON string in the "message" data entry. A push without it carries
        // nothing to act on.
        String data = remoteMessage.getData().get("message");
        if (data == null)
            return;

        try {
            // title, sound and click_action are read only as a presence check; getString throws
            // JSONException when any of the four keys is missing, and the message is then dropped.
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.getString("title");
            String message = jsonObject.getString("body");
            jsonObject.getString("sound");
            jsonObject.getString("click_action");


            if (message.contentEquals("UPDATE_MENU")){
                if (MainActivity.is_visible){
                    MainActivity.actionMainScreen(2);

                }
            }
            else if (message.contentEquals("RESET")){
                App.getInstance().clearApplicationData();
                // commit writes synchronously, so the cleared preferences are on disk before
                // MainActivity reacts.
                App.myPrefs.edit().clear().commit();
                App.main_user = null;
                if (MainActivity.is_visible){
                    MainActivity.actionMainScreen(3);
                }

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
