/*
 * Shows a LookView, built with this activity, as the whole screen content.
 */
package com.evrador.ui;

import android.app.Activity;
import android.os.Bundle;

import com.evrador.ui.lookcar360.LookView;

public class LookCarActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new LookView(this));
	}
}
