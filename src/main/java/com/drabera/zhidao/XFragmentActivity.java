/*
 * Hosts any Fragment class on a generic screen that has a back button and a title bar. start puts
 * the class and its argument Bundle into the Intent. onCreate creates that class once and adds it
 * to the container, and setTitle copies each title into the layout's own title view.
 */
package com.drabera.zhidao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drabera.weibo.activities.R;

public class XFragmentActivity extends FragmentActivity {
	
	public static void start(Context context, Class fragmentClass, Bundle args) {
		Intent activityIntent = new Intent(context, XFragmentActivity.class);
		activityIntent.putExtra("ARG_fragment_class", fragmentClass);
		activityIntent.putExtra("ARG_fragment_param", args);
		context.startActivity(activityIntent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zd_ui_xfragment);

		findViewById(R.id.zd_go_back).setOnClickListener(new CloseClickListener(this));
		// Runs only on first creation, because after a recreation the fragment manager restores
		// the fragment and adding it again would show two copies.
		if (savedInstanceState == null) {
			Class fragmentClass = (Class) getIntent().getSerializableExtra("ARG_fragment_class");
			Bundle args = getIntent().getBundleExtra("ARG_fragment_param");
			// Fragment.instantiate requires the class to have a public constructor with no
			// arguments.
			Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.zd_fragment_container, fragment).commit();
		}
	}

	@Override
	public void setTitle(CharSequence title) {
	    super.setTitle(title);
	    
	    TextView textView = ((TextView) findViewById(R.id.zd_xfragment_title));
	    textView.setText(title);
	}
}
