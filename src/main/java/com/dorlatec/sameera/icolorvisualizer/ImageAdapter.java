/*
 * Feeds a grid of color squares built from every row that ColorSQLiteHelper.getAllColors returns.
 * The constructor sizes cells to a third of the screen width. Through init and ReadMainMenu it
 * loads the rows and turns each stored value into an opaque color in the static mThumbIds. getView
 * draws each cell as a colored square inside a 2-pixel frame, and the frame turns white at
 * selectedPosition.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	ColorSQLiteHelper sqLiteHelper;
	ColorsWheel.ArraysCollection Obj;
	private DisplayMetrics DisplayMetrics;
	private int width;
	public static int selectedPosition = -1;
	private Context mContext;
	/**
	 * Static, so resetLastSelected can read it without an instance; each new adapter replaces it.
	 */
	public static int[] mThumbIds;
	protected static RelativeLayout selectedLayout = null;

	public ImageAdapter(Context c) {
		mContext = c;
		DisplayMetrics = mContext.getResources().getDisplayMetrics();
		// Three cells per row after 6 dp of spacing: on a 1080 px screen at density 3, (1080 - 18)
		// / 3 = 354 px per cell.
		width = (int) (DisplayMetrics.widthPixels - 6 * DisplayMetrics.density) / 3;
		init();
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout relativeLayoutSelected;
		RelativeLayout relativeLayout;
		if (convertView == null) {
			relativeLayoutSelected = new RelativeLayout(mContext);
			AbsListView.LayoutParams glp = new AbsListView.LayoutParams(width, width);
			relativeLayoutSelected.setLayoutParams(glp);

			relativeLayout = new RelativeLayout(mContext);
			// A fixed id lets the inner square of a recycled convertView be found again in the
			// else branch.
			relativeLayout.setId(1122532);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					width - 4, width - 4);
			rlp.topMargin = 2;
			rlp.leftMargin = 2;
			relativeLayout.setLayoutParams(rlp);

			relativeLayoutSelected.addView(relativeLayout);
		} else {

			relativeLayoutSelected = (RelativeLayout) convertView;
			relativeLayout = (RelativeLayout) relativeLayoutSelected
					.findViewById(1122532);

		}
		relativeLayout.setBackgroundColor(mThumbIds[position]);
		// The outer layout shows around the inner one as a 2 px frame: it takes the square's own
		// color normally and white for the selected position.
		if (position != selectedPosition) {
			relativeLayoutSelected.setBackgroundColor(mThumbIds[position]);
		} else {
			relativeLayoutSelected.setBackgroundColor(Color.WHITE);
		}
		return relativeLayoutSelected;
	}

	private void init() {
		sqLiteHelper = new ColorSQLiteHelper(mContext);
		ReadMainMenu();
		int i = 0;
		String[] itemscolor = Obj.getColors();
		mThumbIds = new int[itemscolor.length];
		for (String str : itemscolor) {
			// Each value is parsed as a decimal long and masked to 24 bits, so the color is always
			// opaque: "16711680" gives #FF0000. A non-numeric value throws NumberFormatException.
			int clrCode = Color.parseColor(String.format("#%06X",
					0xFFFFFF & Long.valueOf(str)));
			mThumbIds[i] = clrCode;
			i++;
		}
	}

	private void ReadMainMenu() {
		List<ColorTable> catlist = sqLiteHelper.getAllColors();
		int i = 0;
		// Parallel arrays indexed by list position; an empty table gives zero-length arrays and a
		// grid with no cells.
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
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

	public static void resetLastSelected() {
		// Does nothing until both a layout and a position have been recorded.
		if (selectedLayout != null && selectedPosition != -1) {
			selectedLayout.setBackgroundColor(mThumbIds[selectedPosition]);
		}
	}
}
