/*
 * Shows three scene tiles. Tapping one opens ColorsWheelFix with the same "move" and "color"
 * extras and a "pic" value of 0, 1 or 2 for the chosen tile. Each switch uses the same slide
 * transition.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class ISecnes extends Activity {
	RelativeLayout ONEI, TWOI, THREEI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.isecnes);

		ONEI = (RelativeLayout) findViewById(R.id.onei);
		TWOI = (RelativeLayout) findViewById(R.id.twoi);
		THREEI = (RelativeLayout) findViewById(R.id.threei);

		ONEI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three listeners differ only in the "pic" extra, which carries the index of
				// the tapped tile.
				Intent i = new Intent();
				i.putExtra("move", "Interia");
				i.putExtra("color", "ALL");
				i.putExtra("pic", 0);
				i.setClass(ISecnes.this, ColorsWheelFix.class);
				startActivity(i);
				// Called right after startActivity so that these two animations apply to this
				// switch rather than the default one.
				overridePendingTransition(R.anim.animation, R.anim.animation2);
			}
		});

		TWOI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("move", "Interia");
				i.putExtra("color", "ALL");
				i.putExtra("pic", 1);
				i.setClass(ISecnes.this, ColorsWheelFix.class);
				startActivity(i);
				overridePendingTransition(R.anim.animation, R.anim.animation2);
			}
		});
		THREEI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("move", "Interia");
				i.putExtra("color", "ALL");
				i.putExtra("pic", 2);
				i.setClass(ISecnes.this, ColorsWheelFix.class);
				startActivity(i);
				overridePendingTransition(R.anim.animation, R.anim.animation2);
			}
		});
	}
}
