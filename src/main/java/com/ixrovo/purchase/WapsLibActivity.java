/*
 * An Activity whose only work is to show the layout LayoutRes names.
 */
package com.ixrovo.purchase;

import android.app.Activity;
import android.os.Bundle;

public class WapsLibActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.layout);

	}

}
