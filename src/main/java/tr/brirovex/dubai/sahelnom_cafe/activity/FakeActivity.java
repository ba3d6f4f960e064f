/*
 * An Activity subclass with no members, behaving as a plain Activity.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.app.Activity;

public class FakeActivity extends Activity {
}
