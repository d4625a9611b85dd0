/*
 * Lists the colours from ColorSQLiteHelper in a grid and shows the tapped entry's name and code in
 * two text views. init reads every row into a ColorsWheel.ArraysCollection and keeps its names and
 * codes arrays. A grid position indexes those arrays directly, so the grid's item order has to
 * match the order getAllColors returns. The home button opens MainMenu.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class ColorCard extends Activity {
	RelativeLayout homeButton;
	TextView nameTextView,colorTextView;
	
	private String[] arraySpinner;


	ColorSQLiteHelper sqLiteHelper;
	ColorsWheel.ArraysCollection Obj;
	String[] itemsCode, itemsName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_card);

		// Must run before the grid's click handler, which indexes itemsName and itemsCode.
		init();

		nameTextView = (TextView) findViewById(R.id.textView1);
		nameTextView.setBackgroundColor(Color.WHITE);
		nameTextView.setTextColor(Color.parseColor("#494949"));

		colorTextView = (TextView) findViewById(R.id.textView2);
		colorTextView.setBackgroundColor(Color.WHITE);
		colorTextView.setTextColor(Color.parseColor("#fe4800"));

		homeButton =(RelativeLayout) findViewById(R.id.home);
		homeButton.setBackgroundResource(R.drawable.home);

		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeButton.setBackgroundResource(R.drawable.homey);

				// MainMenu is started without finishing this activity, so Back from it returns
				// here.
				Intent intent = new Intent(ColorCard.this, MainMenu.class);
				startActivity(intent);
			}
		});

		// The leading non-breaking spaces indent the labels, which ordinary spaces might not do.
		arraySpinner = new String[] { "\u00a0\u00a0Interior", "\u00a0\u00a0Exterior" };

		Spinner s = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_txt, arraySpinner);
		s.setAdapter(adapter);

		GridView gridView = (GridView) findViewById(R.id.gridView);

		// Instance of ImageAdapter Class
		gridView.setAdapter(new ImageAdapter(this));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				RelativeLayout relativeLayoutSelected = (RelativeLayout) v;
				// The previous highlight is cleared before the static selectedPosition and
				// selectedLayout are replaced, so only one cell stays white.
				ImageAdapter.resetLastSelected();

				ImageAdapter.selectedPosition = position;
				ImageAdapter.selectedLayout = relativeLayoutSelected;
				relativeLayoutSelected.setBackgroundColor(Color.WHITE);

				// The same position picks both text values, relying on the parallel arrays built
				// in ReadMainMenu.
				nameTextView.setText(itemsName[position]);
				colorTextView.setText(itemsCode[position]);
			}
		});

	}
	
	private void init() {
		sqLiteHelper = new ColorSQLiteHelper(this);
		ReadMainMenu();
		itemsCode = Obj.getCodes();
		itemsName = Obj.getNames();
	}

	/**
	 * Copies each row's six fields into parallel arrays at the same index i, so index i of every
	 * array describes one row. The codes array is filled from GetMap. An empty table gives
	 * zero-length arrays.
	 */
	private void ReadMainMenu() {
		List<ColorTable> catlist = sqLiteHelper.getAllColors();
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
		int i = 0;
		for (ColorTable data : catlist) {

			ids[i] = data.GetID();
			names[i] = data.GetName();
			colors[i] = data.GetValue();
			codes[i] = data.GetMap();
			favs[i] = data.GetFav();
			picks[i] = data.getPick();
			i++;
		}
		Obj = new ColorsWheel.ArraysCollection(ids, names, colors,
				codes, favs, picks);

	}
	
	

}
