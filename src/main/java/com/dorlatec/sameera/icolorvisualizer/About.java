/*
 * Shows the about layout. A click on the sign-in view opens Reg with a custom transition and
 * leaves this screen on the back stack.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * About the app, and the way in to sign-in and registration.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.signIn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(About.this, Reg.class));
				overridePendingTransition(R.anim.animation, R.anim.animation2);
			}
		});
	}
}
