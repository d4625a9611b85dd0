/*
 * Loads every stored colour into parallel arrays, ranks them by distance from the colour passed in
 * as "select_color", and shows them as a list of swatches, nearest first. When scrolling stops,
 * the list snaps to a row and shows that colour's name and code. The pick button marks the snapped
 * colour in the database and, after 800 ms, forwards its hex string to the activity named in
 * "classToforward". resultList holds hex strings sorted by distance, and COLORS.indexOf maps a row
 * back to the database arrays.
 */
package com.dorlatec.dulanjala.icolorvisualizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatec.sameera.icolorvisualizer.ColorSQLiteHelper;
import com.dorlatec.sameera.icolorvisualizer.ColorTable;
import com.dorlatec.sameera.icolorvisualizer.ColorsWheel;
import com.dorlatec.sameera.icolorvisualizer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class ColorPicker extends Activity {
	/**
	 * Uppercase "#RRGGBB" strings, in the same order as itemscolor, itemsname and itemscode.
	 */
	ArrayList<String> COLORS = new ArrayList<String>();
	/**
	 * Built by ReadMainMenu, which must run before the item arrays are read.
	 */
	ColorsWheel.ArraysCollection Obj;
	String itemscolor[], itemsname[], itemscode[];
	ColorSQLiteHelper sqLiteHelper = new ColorSQLiteHelper(this);
	private ListView list;
	/**
	 * Keyed by distance: two colours at the same distance share a key, so only the last one put is
	 * kept and ranked.
	 */
	private HashMap<Double, String> dataMap;
	private ArrayList<String> resultList;
	/**
	 * Position in resultList of the snapped row; it stays 0 until the list first comes to rest,
	 * and it is capped at 24.
	 */
	private int finalSelectedIndex;
	private int numListChilds;
	private TextView colorName, colorCode;
	private Bundle extras;
	private ProgressWheel wheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_picker);
		extras  = getIntent().getExtras();

		dataMap = new HashMap<Double, String>();
		this.wheel = (ProgressWheel)findViewById(R.id.progress_wheel_picker);
		/*READ MATERIAL FROM DATABASE*/
		ReadMainMenu();
		itemscolor = Obj.getColors();
		itemsname = Obj.getNames();
		itemscode = Obj.getCodes();
		System.out.println("numbers of items :" + itemscolor.length);

		for (int i = 0; i < itemscolor.length; i++) {

			// The stored value is parsed as a long and masked to its low 24 bits; for example,
			// "-16711936" becomes "#00FF00".
			COLORS.add(String.format("#%06X",
					(0xFFFFFF & Long.valueOf(itemscolor[i]))));


		}

		TextView color = (TextView) findViewById(R.id.tvColor);
		final int defaultColor = Color.parseColor("#d34b4b");
		
		// Set by CameraPickerActivity; if it is absent, the fixed default colour is ranked
		// against.
		final int one = extras.getInt("select_color", defaultColor);
		color.setBackgroundColor(one);

		for (int i = 0; i < itemscolor.length; i++) {
			final int two = Color.parseColor(COLORS.get(i));
			final double val = ColorUtil.getColorDifference(one, two);
			dataMap.put(val, COLORS.get(i));
		}

		resultList = new ArrayList<String>();
		// TreeSet iterates keys in ascending order, so resultList runs from the nearest colour to
		// the farthest.
		SortedSet<Double> keys = new TreeSet<Double>(dataMap.keySet());
		for (Double key : keys) {
			String value = dataMap.get(key);
			resultList.add(value);
		}

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float pxOtherElems = calculateDpToPixel(130, getApplicationContext());
		// Rows that fit below 130 dp of other UI at 62 px each; for example, 1920 px at density 3
		// gives (1920 − 390) / 62 = 24.
		numListChilds = (int) ((metrics.heightPixels - pxOtherElems) / 62f);

		BaseAdapter adaptor = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row view is inflated on every call; convertView is not reused.
				TextView view = (TextView) getLayoutInflater().inflate(
						android.R.layout.simple_list_item_1, parent, false);
				view.setHeight((int) ColorPicker.calculateDpToPixel(60,
						getApplicationContext()));

				// Only positions 0–24 read resultList; later positions are drawn as black filler
				// rows.
				if (position <= 24) {
					String value = resultList.get(position);
					view.setBackgroundColor(Color.parseColor(value));
				} else {
					view.setBackgroundColor(Color.BLACK);
				}

				return view;
			}

			@Override
			public long getItemId(int position) {
				return (position);
			}

			@Override
			public Object getItem(int position) {

				return null;
			}

			@Override
			public int getCount() {

				// With 24 visible rows, this gives 24 − 3 + 25 = 46 rows.
				return numListChilds - 3 + 25;
			}
		};

		list = (ListView) findViewById(R.id.listView1);
		ColorDrawable sage = new ColorDrawable(Color.BLACK);
		list.setDivider(sage);
		list.setDividerHeight(2);
		list.setAdapter(adaptor);
		colorName = (TextView) findViewById(R.id.tvColorName);
		colorCode = (TextView) findViewById(R.id.tvColorCode);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int minTotal = 100;

			@Override
			public void onScrollStateChanged(AbsListView absListView, int state) {

				// When the list is idle, it snaps to the top row if less than 51 px
				// of it is scrolled off, otherwise to the next row. The row it snaps to is kept
				// here, as the list only moves there on its next layout.
				if (state == SCROLL_STATE_IDLE) {
					// Snap the list to the nearest item when scrolling stops
					if (Math.abs(absListView.getChildAt(0).getY()) < 51) {
						finalSelectedIndex = absListView.getFirstVisiblePosition();
					} else {
						finalSelectedIndex = absListView.getFirstVisiblePosition() + 1;
					}

					// Keeps the snapped row within the 25 coloured rows.
					if (finalSelectedIndex >= 24)
						finalSelectedIndex = 24;

					list.setSelection(finalSelectedIndex);
					setColorDetails(finalSelectedIndex);
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// numListChilds only ever shrinks here, down to the total the list reports.
				if (totalItemCount < numListChilds)
					numListChilds = totalItemCount;

			}
		});

	}

	public static float calculateDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is the pixels per dp; at 480 dpi, 60 dp becomes 180 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public void addPickColor(View v) {
		this.wheel.spin();
		// The sorted row is mapped back to its database index through the first matching hex
		// string.
		String value = resultList.get(finalSelectedIndex);
		int i = COLORS.indexOf(value);
		addPickColor(i);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// The index is read again when the delayed task runs.
				String value = resultList.get(finalSelectedIndex);

				extras.putString("color", value);

				String className = null;
				try {
					className = extras.getString("classToforward");
				} catch (Exception e) {
					// noop
				}
				// Without a forwarding target, the activity named userPicked is used.
				if (className == null)
					className = "userPicked";

				try {
					Intent i = new Intent();
					i.putExtras(extras);
					// The class name is tried in one package first and then in the other; if
					// neither resolves, nothing starts and this activity stays open.
					i.setClass(
							ColorPicker.this,
							Class.forName("com.dorlatec.sameera.icolorvisualizer."
									+ className));
					startActivity(i);
					finish();
					Runtime.getRuntime().gc();
				    System.gc();
				} catch (ClassNotFoundException e) {
					try {
						Intent i = new Intent();
						i.putExtras(extras);
						i.setClass(
								ColorPicker.this,
								Class.forName("com.dorlatec.dulanjala.icolorvisualizer."
										+ className));
						startActivity(i);
						finish();
						Runtime.getRuntime().gc();
					    System.gc();
					} catch (ClassNotFoundException e1) {

					}
				}

			}
		}, 800);
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// CameraPickerActivity sets this to its own name before it starts this activity.
		String className = extras.getString("parantClass");
		try {
			Intent i = new Intent();
			i.putExtras(extras);
			i.setClass(this,
					Class.forName("com.dorlatec.sameera.icolorvisualizer."
							+ className));
			startActivity(i);
			finish();
			Runtime.getRuntime().gc();
		    System.gc();
		} catch (ClassNotFoundException e) {
			try {
				Intent i = new Intent();
				i.putExtras(extras);
				i.setClass(this,
						Class.forName("com.dorlatec.dulanjala.icolorvisualizer."
								+ className));
				startActivity(i);
				finish();
				Runtime.getRuntime().gc();
			    System.gc();
			} catch (ClassNotFoundException e1) {

			}
		}

	}

	private void addPickColor(int index) {
		String c_ID = Obj.getIds()[index];
		String c_FAV = Obj.getFavs()[index];
		// Rebuilds the record at that index from the parallel arrays, with "YES" as the final value.
		sqLiteHelper.updateColorName(new ColorTable(c_ID, itemsname[index],
				itemscolor[index], itemscode[index], c_FAV, "YES"));
		System.out.println("add pick");
		Toast.makeText(this, "Color uploading has been sucessful !",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Fills the name and code labels for the row at this sorted position.
	 */
	private void setColorDetails(int index) {
		String value = resultList.get(index);
		int i = COLORS.indexOf(value);
		String name = itemsname[i];
		String code = itemscode[i];
		colorName.setText(name);
		colorCode.setText(code);
	}

	/* READ MAIN MENU */
	public void ReadMainMenu() {
		// A single pass fills six parallel arrays in the order the helper returns the rows.
		List<ColorTable> catlist = sqLiteHelper.getAllColors();
		int t = 0;
		String ids[] = new String[catlist.size()];
		String names[] = new String[catlist.size()];
		String colors[] = new String[catlist.size()];
		String codes[] = new String[catlist.size()];
		String favs[] = new String[catlist.size()];
		String picks[] = new String[catlist.size()];

		for (ColorTable cn : catlist) {

			ids[t] = cn.GetID();
			names[t] = cn.GetName();
			colors[t] = cn.GetValue();
			codes[t] = cn.GetMap();
			favs[t] = cn.GetFav();
			picks[t] = cn.getPick();
			t++;
		}
		Obj = new ColorsWheel.ArraysCollection(ids, names,
				colors, codes, favs, picks);
	}

}
