/*
 * Two Robolectric checks. The first restores a saved user at application start and follows the
 * launcher intent to the splash screen, whose first text must be the app name. The second scans
 * the main sources for every R.layout name and inflates each one into a themed activity.
 */
package tr.brirovex.dubai.sahelnom_cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tr.brirovex.dubai.sahelnom_cafe.activity.SplashScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithoutPlayServicesAndRestoresTheSavedUserThenTheLauncherShowsTheSplash() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric creates the App before the test, and getInstance must return that same
        // object.
        assertSame(app, App.getInstance());
        assertNotNull(app.getApiEndpoint());
        // commit writes synchronously, so the onCreate call that follows reads the saved user. The
        // JSON leaves out name and branchId, and the user is still restored.
        App.myPrefsEditor.putString("USER", "{\"id\":\"5\",\"userId\":\"7\",\"branchName\":\"Sahel Downtown\"}").commit();
        // Calling onCreate a second time makes the app read the user that was just stored.
        app.onCreate();
        assertEquals("Sahel Downtown", App.main_user.getBranchName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The first child of the content view is the layout root, and its first child holds the
        // app name.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        // A plain Activity with AppTheme lets theme attributes in the layouts resolve.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        StringBuilder code = new StringBuilder();
        // The path is relative to the working directory. Comments in the sources count too, and a
        // repeated name is inflated again.
        for (Path file : Files.walk(Paths.get("src/main/java")).filter(Files::isRegularFile).toArray(Path[]::new)) {
            code.append(new String(Files.readAllBytes(file), "UTF-8"));
        }
        Matcher named = Pattern.compile("R\\.layout\\.(\\w+)").matcher(code);
        while (named.find()) {
            // A name found in the sources but absent from R.layout makes getField throw
            // NoSuchFieldException. An inflate that returns null fails with the layout's name.
            int id = R.layout.class.getField(named.group(1)).getInt(null);
            assertNotNull(named.group(1), LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false));
        }
    }
}
