/*
 * Shows two scene tiles, and a tap on either opens ColorsWheelFix with every colour listed
 * ("color" ALL), "move" set to "Interia" and a different "pic" index. This screen is not finished,
 * so going back returns here, and the custom animations are applied to each transition.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

public class ESecnes extends Activity {
	RelativeLayout ONEE,TWOE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esecnes);
		ONEE=(RelativeLayout)findViewById(R.id.onee);
		TWOE=(RelativeLayout)findViewById(R.id.twoe);


		
			ONEE.setOnClickListener(new OnClickListener() {
			 @Override
			public void onClick(View v) {
					        Intent i = new Intent();
		                    // Picture index 3 selects the fourth entry of ColorsWheelFix's
		                    // PICARRAY.
		                    i.putExtra("pic", 3);
			       			i.putExtra("move", "Interia");
			       			i.putExtra("color", "ALL");	 
			       			i.setClass(ESecnes.this, ColorsWheelFix.class);
						    startActivity(i); 
					        // Called right after startActivity so these animations apply to this
					        // transition.
					        overridePendingTransition(R.anim.animation, R.anim.animation2);
		        	    }
          });
		 
		 
          TWOE.setOnClickListener(new OnClickListener() {
	        	 @Override
	        	public void onClick(View v) {
	        		  Intent i = new Intent();
	                  // Picture index 4 selects the fifth entry of PICARRAY.
	                  i.putExtra("pic", 4);
      	              i.putExtra("move", "Interia");
    			      i.putExtra("color", "ALL");	 
    			      i.setClass(ESecnes.this, ColorsWheelFix.class);
					  startActivity(i);
					  overridePendingTransition(R.anim.animation, R.anim.animation2);
	        	    }
	        	 });
	}
}
