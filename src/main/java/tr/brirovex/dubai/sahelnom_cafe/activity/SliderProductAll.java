/*
 * Shows the activity_slider_product_all layout when created; the activity has no other behaviour
 * or state of its own.
 */
package tr.brirovex.dubai.sahelnom_cafe.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tr.brirovex.dubai.sahelnom_cafe.R;

public class SliderProductAll extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_product_all);
    }
}
