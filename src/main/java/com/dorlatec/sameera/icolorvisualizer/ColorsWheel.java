/*
 * Shows the photo from the intent's image path, scaled to the screen width at a 4:3 height, under
 * a horizontally paged grid of colour swatches read from a local SQLite helper. The "color" extra
 * picks which list is read: all colours, picked ones, or favourites. Each tab restarts this
 * activity with the same extras but a new list key. Tapping a swatch records its row in
 * selectedIndex and setColor, tints the add-favourite icon and shows the name and code; the
 * buttons then hand that colour to BrushTool or mark the row as a favourite and post it to a
 * server. onCreate must fill Obj through a Read method before COLORS is built, because the
 * adapters and click handlers index into both.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatec.android.ui.HorizontalListView;
import com.dorlatec.dulanjala.icolorvisualizer.PickBrushColor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ColorsWheel extends Activity {

	/**
	 * Tab, action and close buttons, looked up in onCreate inside a try whose failures are
	 * swallowed.
	 */
	RelativeLayout allItem, pickItem, favItem, addColor, addFAV, removeItem;
	LinearLayout ColorWindow;
	private ImageView ivaddfav;
	/**
	 * Holds the "#RRGGBB" string of the last tapped swatch. It is static, so it keeps its value
	 * across instances of this activity in the same process, including restarts caused by the tab
	 * buttons.
	 */
	static String setColor;
	private Bundle extras;
	TextView colorName;
	/**
	 * Set by whichever Read method onCreate calls, and null before that.
	 */
	ArraysCollection Obj;
	/**
	 * Read from the intent extras "move", "color" and "imagePath", and forwarded unchanged on
	 * every restart and hand-off.
	 */
	String KEY, ColorKEY, PATH2;
	/**
	 * Parallel arrays of one colour list: ids, names, colour values, codes, favourite flags and
	 * pick flags. The same index is the same row. Getters return the arrays themselves.
	 */
	public static class ArraysCollection {

		public String[] ids;
		public String[] names;
		public String[] colors;
		public String[] codes;
		public String[] favs;
		public String[] picks;

		/**
		 * Stores the given array references as they are; callers must pass arrays of equal length
		 * so that rows line up.
		 */
		public ArraysCollection(String[] ids, String[] names, String[] colors,
				String[] codes, String[] favs, String[] picks) {
			super();
			this.ids = ids;
			this.names = names;
			this.colors = colors;
			this.codes = codes;
			this.favs = favs;
			this.picks = picks;

		}

		public String[] getIds() {
			return ids;
		}

		public String[] getNames() {
			return names;
		}

		public String[] getColors() {
			return colors;
		}

		public String[] getCodes() {
			return codes;
		}

		public String[] getFavs() {
			return favs;
		}

		public String[] getPicks() {
			return picks;
		}
	}

	int w;
	/**
	 * Built at field initialisation with this activity as its context.
	 */
	ColorSQLiteHelper sqLiteHelper = new ColorSQLiteHelper(this);
	String[] itemscolor;
	String[] itemsname;
	String[] itemscode;
	int selectedIndex = -1;// the chosen swatch's row; -1 until one is chosen

	/**
	 * H is the image height, w times FIX (4/3); for example a width of 1080 gives 1440.
	 */
	float H, FIX;
	private Bitmap bitmapAddFav;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorwheelpaint);
		// Kept so that onBackPressed can forward the same extras.
		extras = getIntent().getExtras();

		KEY = getIntent().getExtras().getString("move");
		ColorKEY = getIntent().getExtras().getString("color");
		PATH2 = getIntent().getExtras().getString("imagePath");

		bitmapAddFav = BitmapFactory.decodeResource(getResources(),
				R.drawable.addfav);
		ivaddfav = (ImageView) findViewById(R.id.ivaddfav);

		// The icon starts with every #286455 pixel made fully transparent, so no colour shows
		// until a swatch is tapped.
		imgB = changeColor(bitmapAddFav, Color.argb(0, 0, 0, 0));
		ivaddfav.setImageBitmap(imgB);

		// ReadUser returns the login and login id of the last user row. If the call throws, LOG
		// and IDLOG keep their "" defaults. If there are no rows, both become null.
		try{
			LOGARRAy=ReadUser();
			LOG=LOGARRAy[0];
			IDLOG=LOGARRAy[1];
		}catch(Exception e){

		}

		try {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			w = dm.widthPixels;
			FIX=4f/3f;
			H=w*FIX;

		} catch (Exception e) {
			System.out.println(e.getMessage() + "bitmap size");
		}
		try{
		File ima = new File(PATH2);
		// The decoded file is copied to an immutable ARGB_8888 bitmap and then scaled to w by H
		// without filtering. Any failure here leaves IMAGE unset.
		Bitmap bitmap = BitmapFactory.decodeFile(ima.getAbsolutePath())
				.copy(Bitmap.Config.ARGB_8888, false);

		editB = Bitmap.createScaledBitmap(bitmap, w, (int) H, false);
		IMAGE = (ImageView) findViewById(R.id.mainpic);// get id
		IMAGE.setImageBitmap(editB);
		}catch(Exception e){
			System.out.println("error here with get values from xml ");
		}


		Runtime.getRuntime().gc();

		System.gc();

		// Matching ignores case, so "all" also works. Any value other than ALL or PICK, not only
		// "FAV", reads the favourites.
		if (ColorKEY.equalsIgnoreCase("ALL")) {
			ReadMainMenu();
		} else if (ColorKEY.equalsIgnoreCase("PICK")) {
			ReadPickMenu();
		} else {
			ReadFAVMenu();
		}

		itemscolor = Obj.getColors();
		itemsname = Obj.getNames();
		itemscode = Obj.getCodes();

		System.out.println("numbers of items :" + itemscolor.length);

		// Colours are stored as decimal integer strings. Each is masked to its low 24 bits and
		// written as six upper-case hex digits: "-16711936" (0xFF00FF00) becomes 0x00FF00 and then
		// "#00FF00". A non-numeric value throws NumberFormatException, which is not caught here.
		for (int i = 0; i < itemscolor.length; i++) {

			COLORS.add(String.format("#%06X",
					0xFFFFFFL & Long.valueOf(itemscolor[i])));
		}

		listview = (HorizontalListView) findViewById(R.id.listview);
		// The adapter's page count comes from COLORS, so COLORS has to be filled before this
		// point.
		listview.setAdapter(mAdapter);

		CallSlider = (Button) findViewById(R.id.button1);
		// Opens Working with move "exterior" while this activity stays on the back stack.
		CallSlider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.putExtra("move", "exterior");
				i.setClass(ColorsWheel.this, Working.class);
				startActivity(i);
			}
		});

		try {
			favItem = (RelativeLayout) findViewById(R.id.favbg);
			pickItem = (RelativeLayout) findViewById(R.id.pickbg);
			allItem = (RelativeLayout) findViewById(R.id.allbg);
			addColor = (RelativeLayout) findViewById(R.id.acolorbutton);

			addFAV = (RelativeLayout) findViewById(R.id.afavbutton);

			ColorWindow = (LinearLayout) findViewById(R.id.ColorPanle);

			removeItem = (RelativeLayout) findViewById(R.id.removebg);

			colorName = (TextView) findViewById(R.id.TextColorName);
		} catch (Exception e) {
		}

		// The active tab gets the darker #2c2c2c and the others #3b3b3b.
		try {
			if (ColorKEY.equalsIgnoreCase("ALL")) {
				allItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
				favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
				pickItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
			} else if (ColorKEY.equalsIgnoreCase("PICK")) {
				allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));

				pickItem.setBackgroundColor(Color.parseColor("#2c2c2c"));

				favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));

			} else {
				allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));

				pickItem.setBackgroundColor(Color.parseColor("#3b3b3b"));

				favItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
			}

			// Restarts this activity on the pick list with the same move key and image path, then
			// finishes this instance.
			pickItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("pick Add");
					Intent i = new Intent();
					i.putExtra("move", KEY);
					i.putExtra("color", "PICK");
					i.putExtra("imagePath", PATH2);
					i.setClass(ColorsWheel.this, ColorsWheel.class);
					startActivity(i);
					finish();
					allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
					pickItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
					favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
					
				}
			});

			removeItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// INVISIBLE hides the panel but keeps its space in the layout.
					ColorWindow.setVisibility(View.INVISIBLE);

				}
			});

			addColor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// This check reads the static setColor, so a colour chosen in an earlier
					// instance also passes.
					if(getColorItem()==null){
						final AlertDialog alertDialog1 = new AlertDialog.Builder(
								ColorsWheel.this).create();
						alertDialog1.setTitle("Alert Dialog");
						alertDialog1.setMessage("pick a color first..!");
						alertDialog1.setCancelable(false);

						alertDialog1.setIcon(R.drawable.ic_launcher);
						alertDialog1.setButton("OK",
								new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface Dialog, int whichButton) {
								// The button only makes the dialog cancelable, and the button
								// dismisses the dialog itself.
								alertDialog1.setCancelable(true);
							}
						});
						alertDialog1.show();
					}else{
					Intent i = new Intent();
					i.putExtra("move", KEY);
					// The chosen "#RRGGBB" string is passed to BrushTool as the "color" extra.
					i.putExtra("color", getColorItem());
					i.putExtra("imagePath", PATH2);
					i.setClass(ColorsWheel.this, BrushTool.class);
					startActivity(i);
					finish();
					Runtime.getRuntime().gc();
					System.gc();
					}

				}
			});

			addFAV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Rewrites the whole row with the favourite flag "YES" and keeps its pick
					// flag, then sends it to the server with the user's id. Until a swatch is
					// chosen there is no row, and nothing is done.
					if (selectedIndex < 0)
						return;
					// The pick flag comes from the list now on screen, so rewriting the row keeps
					// it unchanged.
					String c_ID = Obj.getIds()[selectedIndex];
					String c_PICK = Obj.getPicks()[selectedIndex];
					sqLiteHelper.updateColorName(new ColorTable(c_ID,
							itemsname[selectedIndex], itemscolor[selectedIndex], itemscode[selectedIndex],"YES",c_PICK));
					System.out.println("add fave");
					// All data goes in the query string of a POST. Each value first passes through
					// ColorsWheelFix.encodeParam, and any spaces left are turned into %20 on the
					// next line.
					String URI ="http://paintingapp.example/clients/PaintingApp/index_android.php?tag=insert_Colors&user_id="+ColorsWheelFix.encodeParam(IDLOG)+"&color_id="+ColorsWheelFix.encodeParam(c_ID)+"&color_name="+ColorsWheelFix.encodeParam(itemsname[selectedIndex]);
					// The request runs off the UI thread, and its result is ignored.
					new MyAsyncTaskAddress().execute(URI.replaceAll(" ", "%20"));

					// The success dialog is shown at once, without waiting for the request.
					final AlertDialog alertDialog1 = new AlertDialog.Builder(
							ColorsWheel.this).create();
					alertDialog1.setTitle("upload");
					alertDialog1.setMessage("Color uploading has been sucessful !");
					alertDialog1.setCancelable(false);

					alertDialog1.setIcon(R.drawable.ic_launcher);
					alertDialog1.setButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface Dialog,
								int whichButton) {
							alertDialog1.setCancelable(true);
						}
					});
					alertDialog1.show();


				}
			});

			favItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("move", KEY);
					i.putExtra("color", "FAV");
					i.putExtra("imagePath", PATH2);
					i.setClass(ColorsWheel.this, ColorsWheel.class);
					startActivity(i);
					finish();
				}
			});

			allItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("move", KEY);
					i.putExtra("color", "ALL");
					i.putExtra("imagePath", PATH2);
					i.setClass(ColorsWheel.this, ColorsWheel.class);
					startActivity(i);
					finish();

				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Mirror of the add-favourite handler: it rewrites the row with pick "YES" and keeps its
	 * favourite flag. It needs selectedIndex to be at least 0, or the array access throws.
	 */
	private void addPickColor() {
		String c_ID = Obj.getIds()[selectedIndex];
		String c_FAV = Obj.getFavs()[selectedIndex];
		sqLiteHelper.updateColorName(new ColorTable(c_ID,
				itemsname[selectedIndex], itemscolor[selectedIndex], itemscode[selectedIndex],c_FAV,"YES"));
		System.out.println("add fave");

		final AlertDialog alertDialog1 = new AlertDialog.Builder(
				ColorsWheel.this).create();
		alertDialog1.setTitle("upload");
		alertDialog1.setMessage("Color uploading has been sucessful !");
		alertDialog1.setCancelable(false);

		alertDialog1.setIcon(R.drawable.ic_launcher);
		alertDialog1.setButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface Dialog,
					int whichButton) {
				alertDialog1.setCancelable(true);
			}
		});
		alertDialog1.show();

	}

	/**
	 * Frees the icon's source bitmap and its last tinted copy; changeColor cannot use bitmapAddFav
	 * after this.
	 */
	protected void onDestroy() {
		super.onDestroy();
		bitmapAddFav.recycle();
		imgB.recycle();
	}

	/**
	 * Reads the rows whose favourite flag is "YES" and sizes each array to the list, filling them
	 * in list order so that index i is one row. It sets Obj and returns it; an empty result gives
	 * zero-length arrays.
	 */
	public ArraysCollection ReadFAVMenu() {
		int i = 0;
		List<ColorTable> catlist = sqLiteHelper.getFavColors("YES");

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

			i = i + 1;
		}

		Obj = new ArraysCollection(ids, names, colors,
				codes, favs,picks);
		return Obj;

	}

	/**
	 * Same as ReadFAVMenu, but for rows whose pick flag is "YES".
	 */
	public ArraysCollection ReadPickMenu() {
		int i = 0;
		List<ColorTable> catlist = sqLiteHelper.getPickColors("YES");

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

			i = i + 1;
		}

		Obj = new ArraysCollection(ids, names, colors,
				codes, favs,picks);
		return Obj;

	}

	/**
	 * Same fill as the other Read methods, over every colour row.
	 */
	public ArraysCollection ReadMainMenu() {
		int i = 0;
		// Select All Query
		List<ColorTable> catlist = sqLiteHelper.getAllColors();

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

			i = i + 1;
		}

		Obj = new ArraysCollection(ids, names, colors,
				codes, favs,picks);
		return Obj;

	}

	/**
	 * Returns a new bitmap of the same size and config in which every pixel exactly equal to
	 * opaque #286455 becomes replaceColor. The source bitmap is left unchanged.
	 */
	public Bitmap changeColor(Bitmap mImage, int replaceColor) {

		int selectColor = Color.parseColor("#286455");

		int width = mImage.getWidth();
		int height = mImage.getHeight();
		int[] pixels = new int[width * height];

		mImage.getPixels(pixels, 0, width, 0, 0, width, height);

		for (int x = 0; x < pixels.length; ++x) {

			// The whole ARGB value is compared, so edge pixels with any other alpha or shade keep
			// their colour.
			pixels[x] = (pixels[x] == selectColor ? replaceColor : pixels[x]);
		}

		Bitmap newImage = Bitmap.createBitmap(width, height,
				mImage.getConfig());
		newImage.setPixels(pixels, 0, width, 0, 0, width, height);

		return newImage;
	}

	private Bitmap imgB;

	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse; values from
	 * COLORS are always "#RRGGBB".
	 */
	public void setColorItem(String string) {

		imgB = changeColor(bitmapAddFav, Color.parseColor(string));
		ivaddfav.setImageBitmap(imgB);
		setColor = string;

	}

	public String getColorItem() {
		return setColor;

	}

	String LOG="", IDLOG="";
	String LOGARRAy[];
	/**
	 * The loop keeps only the last user row. With no rows, both entries stay null.
	 */
	public String[] ReadUser() {
		// Select All Query
		List<UserTable> catlist = sqLiteHelper.getAllUser();
		String[] user = new String[2];

		for (UserTable data : catlist) {
			user[0] = data.getLog();
			user[1] = data.getLogID();
		}

		return user;

	}

	Bitmap editB;
	ImageView IMAGE;
	/**
	 * Supplies one view per page of 84 swatches to the horizontal list.
	 */
	private BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// Swatches are paged 84 per grid, and this must match the 84 used in
			// GridViewCustomAdapter. 100 colours give 99/84+1 = 2 pages, 84 give 1 page, and 0
			// give 1 empty page.
			return (COLORS.size() - 1) / 84 + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Each call inflates a fresh page and gives it its own grid adapter for that page
			// number. gridView and grisViewCustomeAdapter end up holding the page built most
			// recently.
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.horizontal_list, null);
			gridView = (GridView) retval.findViewById(R.id.gridViewCustom);
			grisViewCustomeAdapter = new GridViewCustomAdapter(
					ColorsWheel.this, COLORS, position);
			gridView.setAdapter(grisViewCustomeAdapter);

			return retval;
		}
	};

	private HorizontalListView listview;

	GridView gridView;

	GridViewCustomAdapter grisViewCustomeAdapter;

	ArrayList<String> COLORS = new ArrayList<String>();

	/**
	 * Custom adapter to populate the grid view in horizontal list view.
	 */
	class GridViewCustomAdapter extends ArrayAdapter {

		ArrayList<String> ColorArray = new ArrayList<String>();
		RelativeLayout ColorViewIte;
		Context context;
		int ITEMNUM;

		int loction;

		public GridViewCustomAdapter(Context context, ArrayList<String> arr,
				int localposition) {
			super(context, 0);
			this.context = context;
			ColorArray = (ArrayList<String>) arr.clone();
			loction = localposition;
		}

		@Override
		public int getCount() {
			// The count is fixed, so the last page is padded with empty cells.
			return 84;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View row = convertView;

			if (row == null) {
				row = ((Activity) context).getLayoutInflater().inflate(
						R.layout.grid_row, parent, false);
			}
			// A recycled row is bound like a new one.
			ColorViewIte = (RelativeLayout) row.findViewById(R.id.color);

			// Global index is page*84 + cell; for page 1, cell 5 this is 89. Cells past the end of
			// the list get the empty cell's colour.
			if (((loction) * 84) + position < ColorArray.size()) {

				ColorViewIte
				.setBackgroundColor((Color.parseColor(ColorArray.get((loction * 84)
						+ position))));

			} else {
				// Empty cells stay clickable, but the tap handler ignores indices past the list.
				ColorViewIte.setBackgroundColor(Color.parseColor("#2c2c2c"));
			}

			ColorViewIte.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// selectedIndex indexes both COLORS and the Obj arrays; they line up because COLORS is
					// filled in the same row order as itemscolor.
					int tapped = position + (loction * 84);

					// Taps on padding cells fall outside itemsname and leave the current selection
					// as it is.
					if (tapped < itemsname.length) {
						selectedIndex = tapped;
						// The clone keeps COLORS order, so this index picks the same row in
						// ColorArray as in the Obj arrays.
						setColor = ColorArray.get(selectedIndex);
						setColorItem(setColor);
						colorName.setText(itemsname[selectedIndex] + " - "
								+ itemscode[selectedIndex]);

						// The marquee only scrolls when the view is selected and set to a single
						// line.
						colorName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						colorName.setSelected(true);
						colorName.setSingleLine(true);

					}

				}
			});

			return row;
		}
	}

	/**
	 * Sends one POST per execute. It reports no progress and returns null, and onPostExecute does
	 * nothing.
	 */
	private class MyAsyncTaskAddress extends AsyncTask<String, Integer, Double> {

		@Override
		protected Double doInBackground(String... params) {
			String urlq = params[0];
			Log.d("sss emi", " " + urlq);

			postData(urlq);

			return null;
		}

		protected void onPostExecute(Double result) {

		}

		protected void onProgressUpdate(Integer... progress) {
		}

		/**
		 * The response is not read, and protocol or I/O errors are swallowed. The client's
		 * connection manager is shut down in finally after each call.
		 */
		public void postData(String valueIWantToSend1) {
			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			Log.d("sss emi 2", " " + valueIWantToSend1);
			try {
				HttpPost httppost = new HttpPost(valueIWantToSend1);

				httpclient.execute(httppost);
				Log.d("sss", " " + valueIWantToSend1);
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	Button CallSlider;

	/**
	 * super.onBackPressed finishes this activity. PickBrushColor is then started with the original
	 * extras and a custom transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent();
		i.putExtras(extras);
		i.setClass(this, PickBrushColor.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.animation, R.anim.animation2);

	}

}
