/*
 * Lets the user pick a paint colour from a paged swatch grid while the working photo is shown,
 * then passes the chosen colour to the painting screen. onCreate first loads the stored images
 * from the image folder. It then fills the parallel arrays in Obj from the database, choosing all,
 * picked or favourite colours from the "color" extra, and converts them to hex strings in COLORS.
 * The horizontal list shows one 84-cell grid page per 84 colours. Tapping a swatch sets
 * selectedIndex and setColor and tints the add-favourite icon, and the buttons then act on that
 * choice. Switching lists restarts this activity with a different "color" extra and finishes the
 * current one.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.annotation.TargetApi;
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
import com.dorlatec.dulanjala.icolorvisualizer.PickPaintColor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

@TargetApi(11)
public class ColorPaintBitmap extends Activity {
	/**
	 * Value of the "move" extra, forwarded unchanged in every intent this screen starts.
	 */
	String KEY;
	String LOGARRAy[];
	ArraysCollection Obj;
	/**
	 * Indexes itemsname, itemscolor, itemscode and Obj's arrays together; the add-favourite button
	 * returns early while it is negative.
	 */
	int selectedIndex = -1;// the chosen colour's row; -1 until one is chosen
	/**
	 * Static, so the last tapped hex colour is shared by all instances and outlives this activity;
	 * it can be null until a swatch is tapped in the process.
	 */
	static String setColor;
	GridView gridView;
	RelativeLayout favItem,pickItem,removeItem,addColor,addFAV,allItem;
	String IDLOG="";
	ColorSQLiteHelper sqLiteHelper = new ColorSQLiteHelper(this);
	/**
	 * Height of the scaled photos, set in onCreate as the width times 800/600.
	 */
	float H;
	int w;
	float FIX;
	private ImageView ivaddfav;
	private Bitmap imgB,bitmapAddFav;
	ImageView IMAGE2,IMAGE;
	SaveData savedata;
	String ColorKEY;
	LinearLayout ColorWindow;
	TextView colorName;
	/**
	 * Kept so onBackPressed can hand the same extras back.
	 */
	private Bundle extras;
	/**
	 * Parallel arrays copied from Obj after the menu read; index i in each describes the same
	 * colour.
	 */
	String[] itemscolor, itemsname,itemscode;
	/**
	 * Hex strings of the form "#RRGGBB", built from itemscolor in the same order, so grid index i
	 * matches row i.
	 */
	ArrayList<String> COLORS=new ArrayList<String>();
	GridViewCustomAdapter grisViewCustomeAdapter;
	/**
	 * Relative folder holding the stored images E2 and E3.
	 */
	String pathOfF="sdcard/nippon/image/";
	String PATH=pathOfF+"test";
	Bitmap editB,editBforsave;
	Button CallSlider;
	String LOG="";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorwheelpaint);
		extras = getIntent().getExtras();
		KEY = getIntent().getExtras().getString("move");
		ColorKEY =  getIntent().getExtras().getString("color");
		bitmapAddFav = BitmapFactory.decodeResource(this.getResources(),R.drawable.addfav);
		ivaddfav =(ImageView) this.findViewById(R.id.ivaddfav);
		// Pixels of the marker colour in the icon become fully transparent, so the icon shows no
		// colour until setColorItem tints it.
		imgB = changeColor(bitmapAddFav,Color.argb(0, 0, 0, 0) );
		ivaddfav.setImageBitmap(imgB);
		// ReadUser leaves both entries null when no user row exists; the catch swallows any
		// exception from the helper, and LOG and IDLOG then keep their empty defaults.
		try{
			LOGARRAy=ReadUser();
			LOG=LOGARRAy[0];
			IDLOG=LOGARRAy[1];
		}
		catch(Exception e)
		{}
		try
		{		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		w = metrics.widthPixels;
		FIX = (float) (800.0/600.0); 
		// Keeps a 600:800 ratio at full screen width; on a 720-pixel-wide screen H is 720 * 800 /
		// 600 = 960.
		H = FIX * w; 
		}
		
		catch (Exception e)
		{System.out.println(e.getMessage()+"bitmap size");}
		/////...for main bitmap
		File im = new File(pathOfF+"E2");
		// E2 is the base image in every case: its mutable ARGB_8888 copy is scaled to w by H and
		// wrapped in PaintData, whose mainBitmap is shown in mainpicc.
		Bitmap bitmaps = BitmapFactory.decodeFile(im.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
		editBforsave = Bitmap.createScaledBitmap(bitmaps, w, (int)H,false);
		PaintData PaintData = new PaintData(editBforsave);
		try{
			// The second view shows E3 only when SaveData's states say cut and painted; otherwise
			// a SaveData with CUT and NOT_PAINTED is created and E2 is used there as well.
			if (SaveData.bSTATE.equalsIgnoreCase(SaveData.CUT)&& SaveData.cSTATE.equalsIgnoreCase(SaveData.PAINTED))
			{
				im=new File(pathOfF+"E3");

			}
			else
			{

				savedata=new SaveData(SaveData.CUT,SaveData.NOT_PAINTED);
				im = new File(pathOfF+"E2");
			}

			Bitmap bitmap = BitmapFactory.decodeFile(im.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
			editB = Bitmap.createScaledBitmap(bitmap, w, (int)H,false);
			IMAGE2=(ImageView)findViewById(R.id.mainpicc);
			IMAGE2.setImageBitmap(PaintData.mainBitmap);
			IMAGE=(ImageView)findViewById(R.id.mainpic);
			IMAGE.setImageBitmap(editB);
		}catch(Exception e)
		{System.out.println("error here with get values from xml ");
		}
		Runtime.getRuntime().gc();
		System.gc();
		// Any value other than ALL or PICK, such as FAV, loads the favourites; each Read method
		// sets Obj, which the next lines read.
		if(ColorKEY.equalsIgnoreCase("ALL"))
		{
			ReadMainMenu();

		}
		else 
			if(ColorKEY.equalsIgnoreCase("PICK"))
			{
			ReadPickMenu();

			}
		else 
		{
			ReadFAVMenu();
		}
		itemscolor = Obj.getColors();
		itemsname = Obj.getNames();
		itemscode=Obj.getCodes();

		System.out.println("numbers of items :"+itemscolor.length);
		for(int i=0;i<itemscolor.length;i++)
		{
			// Colours are stored as decimal strings. Long.valueOf parses them and the mask keeps
			// the low 24 bits, dropping alpha, so "4278255360" (0xFF00FF00) becomes "#00FF00".
			// "-16711936" gives the same result through two's complement.
			COLORS.add(String.format("#%06X", 0xFFFFFF & Long.valueOf(itemscolor[i])));

		}

		HorizontalListView listview = (HorizontalListView) findViewById(R.id.listview);

		// mAdapter reads COLORS, so it is attached only after the loop has filled it.
		listview.setAdapter(mAdapter);
		CallSlider=(Button)findViewById(R.id.button1);
		// Opens Working, forwarding only the "move" extra; this activity stays on the stack.
		CallSlider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("move",KEY);
				i.setClass(ColorPaintBitmap.this, Working.class);
				ColorPaintBitmap.this.startActivity(i);



			}
		});
		/////////fav..//////////
		try{
			favItem=(RelativeLayout)findViewById(R.id.favbg);
			pickItem=(RelativeLayout)findViewById(R.id.pickbg);
			allItem=(RelativeLayout)findViewById(R.id.allbg);
			addColor=(RelativeLayout)findViewById(R.id.acolorbutton);
			addFAV=(RelativeLayout)findViewById(R.id.afavbutton);
			ColorWindow=(LinearLayout)findViewById(R.id.ColorPanle);
			removeItem=(RelativeLayout)findViewById(R.id.removebg);
			colorName=(TextView)findViewById(R.id.TextColorName);
			
		}catch(Exception e){}
		// #2c2c2c marks the active list tab and #3b3b3b the others. The same try also wraps every
		// listener below, so an exception here leaves the later listeners unset.
		try{
			if(ColorKEY.equalsIgnoreCase("ALL"))
			{
				allItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
				favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
				pickItem.setBackgroundColor(Color.parseColor("#3b3b3b"));

			}
			else 
				if(ColorKEY.equalsIgnoreCase("PICK"))
				{
				allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
				pickItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
				favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));

				}
			else 
			{
				allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
				pickItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
				favItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
			}
			// Restarts this screen with the picked list; the colour changes after finish() apply
			// to the closing instance.
			pickItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("move",KEY);
					i.putExtra("color", "PICK");
					i.setClass(ColorPaintBitmap.this, ColorPaintBitmap.class);
					ColorPaintBitmap.this.startActivity(i);
					ColorPaintBitmap.this.finish();
					allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
					pickItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
					favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));

				}
			});
			removeItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hides the colour panel without clearing the selection.
					ColorWindow.setVisibility(View.INVISIBLE);
				}
			});
			// Starts PaintBitmap with the hex colour from getColorItem and closes this screen.
			addColor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("move",KEY);
					i.putExtra("color", getColorItem());
					i.setClass(ColorPaintBitmap.this, PaintBitmap.class);
					ColorPaintBitmap.this.startActivity(i);
					ColorPaintBitmap.this.finish();
					Runtime.getRuntime().gc();
					System.gc();
				}
			});
			
			addFAV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With nothing chosen yet there is no row, and nothing is done.
					if(selectedIndex<0)
						return;
					// Obj holds the same rows as itemsname and the other arrays, so selectedIndex
					// picks the matching id.
					String c_ID=Obj.getIds()[selectedIndex];
					// The favourite flag is set and the pick flag kept.
					ColorTable cTable = new ColorTable(c_ID, itemsname[selectedIndex], itemscolor[selectedIndex], itemscode[selectedIndex], "YES", Obj.getPicks()[selectedIndex]);
					sqLiteHelper.updateColorName(cTable);
					
						System.out.println("add fave");
						// Parameters go through ColorsWheelFix.encodeParam, and any spaces left in
						// the string become %20 before the background request.
						String URI ="http://paintingapp.example/clients/PaintingApp/index_android.php?tag=insert_Colors&user_id="+ColorsWheelFix.encodeParam(IDLOG)+"&color_id="+ColorsWheelFix.encodeParam(c_ID)+"&color_name="+ColorsWheelFix.encodeParam(itemsname[selectedIndex]);

						new MyAsyncTaskAddress().execute(URI.replaceAll(" ", "%20"));

						// The dialog is shown as soon as the request is started and does not wait
						// for the task's result.
						final AlertDialog alertDialog = new AlertDialog.Builder(ColorPaintBitmap.this).create();
						alertDialog.setTitle("upload");
						alertDialog.setMessage("Color uploading has been sucessful !");
						alertDialog.setCancelable(false);
						alertDialog.setIcon(R.drawable.ic_launcher);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.setCancelable(true);
						} 
						});
						alertDialog.show();

					
				}
			});

			// Same restart pattern as the pick tab, with "FAV".
			favItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("fav Add");
					Intent i = new Intent();
					i.putExtra("move",KEY);
					i.putExtra("color", "FAV");
					i.setClass(ColorPaintBitmap.this, ColorPaintBitmap.class);
					ColorPaintBitmap.this.startActivity(i);
					ColorPaintBitmap.this.finish();

				}
			});
			// Same restart pattern, with "ALL".
			allItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.putExtra("move",KEY);
					i.putExtra("color", "ALL");
					i.setClass(ColorPaintBitmap.this, ColorPaintBitmap.class);
					ColorPaintBitmap.this.startActivity(i);
					ColorPaintBitmap.this.finish();

				}
			});
		}catch(Exception e)
		{}
	}

	// Shows one page of 84 colors, starting at location * 84
	class GridViewCustomAdapter extends ArrayAdapter {

		Context context;
		ArrayList<String> ColorArray=new ArrayList<String>();
		/**
		 * Page number of this grid within the horizontal list.
		 */
		int loction;
		int ITEMNUM;
		RelativeLayout ColorViewIte;
		public GridViewCustomAdapter(Context context, ArrayList<String> Colors,int location) {
			super(context, 0);
			this.context = context; 
			// The list is copied, so later changes to COLORS do not reach this page.
			this.ColorArray =  (ArrayList<String>) Colors.clone();
			loction=location; 
		}

		@Override
		public int getCount() {
			// Every page has 84 cells, so the last page is padded with filler cells.
			return 84; 

		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View row = convertView;  
			if (row == null)
			{
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(R.layout.grid_row, parent, false); 
			}
			ColorViewIte = (RelativeLayout) row.findViewById(R.id.color);
			// Maps page and cell to an overall index: page 1, cell 5 is 1*84+5 = 89. Indexes past
			// the list get the background grey.
			if(loction*84+position<ColorArray.size())
			{
				ColorViewIte.setBackgroundColor(Color.parseColor(ColorArray.get(loction*84+position)));
			}
			else
			{
				ColorViewIte.setBackgroundColor(Color.parseColor("#2c2c2c"));
			}

			// The listener is set again on each bind because recycled views can come back with a
			// different position.
			ColorViewIte.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tapped=position+(loction*84);
					// Taps on filler cells past the last colour are ignored.
					if(tapped<itemsname.length)
					{
						selectedIndex=tapped;
						setColor=ColorArray.get(selectedIndex);
						setColorItem(setColor);
						colorName.setText(itemsname[selectedIndex]+" - "+itemscode[selectedIndex]);
						// Marquee, single line and selected together make long names scroll
						// instead of wrapping.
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
	 * Reads the rows flagged "YES" as favourites into six parallel arrays, one entry per row in
	 * list order. It stores them in Obj and returns it; an empty result gives empty arrays.
	 */
	public ArraysCollection ReadFAVMenu()
	{
		int i = 0;
		List<ColorTable> catlist= sqLiteHelper.getFavColors("YES");
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
		for (ColorTable cns : catlist) {

			ids[i]=cns.GetID();
			names[i]=cns.GetName();
			colors[i]=cns.GetValue();
			codes[i]=cns.GetMap();
			favs[i]=cns.GetFav();
			picks[i]=cns.getPick();

			i++;
		}
		Obj=new ArraysCollection(ids,names,colors,codes,favs,picks);
		return Obj;
	}
	/**
	 * Same copy as ReadFAVMenu, for rows flagged "YES" as picked.
	 */
	public ArraysCollection ReadPickMenu()
	{
		int i = 0;
		List<ColorTable> catlist= sqLiteHelper.getPickColors("YES");
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
		for (ColorTable cns : catlist) {

			ids[i]=cns.GetID();
			names[i]=cns.GetName();
			colors[i]=cns.GetValue();
			codes[i]=cns.GetMap();
			favs[i]=cns.GetFav();
			picks[i]=cns.getPick();

			i++;
		}
		Obj=new ArraysCollection(ids,names,colors,codes,favs,picks);
		return Obj;
	}
	/**
	 * Same copy, for every colour row.
	 */
	public ArraysCollection ReadMainMenu()
	{
		int i = 0;
		List<ColorTable> catlist= sqLiteHelper.getAllColors();
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
		for (ColorTable cns : catlist) {

			ids[i]=cns.GetID();
			names[i]=cns.GetName();
			colors[i]=cns.GetValue();
			codes[i]=cns.GetMap();
			favs[i]=cns.GetFav();
			picks[i]=cns.getPick();

			i++;
		}
		Obj=new ArraysCollection(ids,names,colors,codes,favs,picks);
		return Obj;
	  }
	/**
	 * Holds one colour list as parallel arrays that share a row index. The getters return the
	 * stored arrays themselves, so a change made through one is seen by every holder.
	 */
	public static class ArraysCollection {
		public String[] ids;
		public String[] names;
		public String[] values;
		public String[] maps;
		public String[] favs;
		public String[] picks;
		
		public ArraysCollection(String[] id, String[] name, String[] value,String[] map,String[] fav,String[] pick) {
			this.ids = id;
			this.names = name;
			this.values = value;
			this.maps=map;
			this.favs=fav;
			this.picks=pick;
			
		}
		public String[] getIds()
		{
			return ids;
		}
		public String[] getNames()
		{
			return names ;
		}
		/**
		 * Returns the values array, the decimal colour strings.
		 */
		public String[] getColors()
		{
			return values ;
		}
		
		/**
		 * Returns the maps array, which is shown as the colour code.
		 */
		public String[] getCodes()
		{
			return maps ;
		}
		public String[] getFavs()
		{
			return favs ;
		}
		public String[] getPicks()
		{
			return picks ;
		}
	}
	// One page per 84 colors
	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// Ceiling of size/84: 170 colours give 169/84 + 1 = 3 pages and 84 give 1. With none,
			// -1/84 truncates to 0, so one empty page still shows.
			return ((COLORS.size()-1)/84)+1;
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
		public View getView(final int position, View convertView, ViewGroup parent){


			// A new page view is inflated on each call, and gridView and grisViewCustomeAdapter
			// keep only the latest page built.
			View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list, null);
			gridView = (GridView) retval.findViewById(R.id.gridViewCustom);
			// Create the Custom Adapter Object
			grisViewCustomeAdapter  = new GridViewCustomAdapter(ColorPaintBitmap.this,COLORS,position);
			// Set the Adapter to GridView
			gridView.setAdapter(grisViewCustomeAdapter);

			return retval;

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the source icon and the tinted icon held last in imgB.
		bitmapAddFav.recycle();
		imgB.recycle();

	 
	}
	/**
	 * Copies the image pixel by pixel into a new bitmap of the same size and config, replacing
	 * each pixel exactly equal to opaque #286455. Near colours stay as they are: 0xFF286455
	 * becomes replaceColor, but 0xFE286455 does not.
	 */
	public  Bitmap changeColor(Bitmap mImage, int replaceColor) {
		int selectColor = Color.parseColor("#286455");
		int w=mImage.getWidth();
		int h=mImage.getHeight();
		int[] pixels = new int[w*h];
		mImage.getPixels(pixels, 0, w, 0, 0, w, h);
		/* Change the selected color to the replace color for every pixel */
		for (int x=0; x < pixels.length; x++) {
			pixels[x] = pixels[x]==selectColor?replaceColor:pixels[x];
		}
		Bitmap newImage = Bitmap.createBitmap(w, h, mImage.getConfig());
		newImage.setPixels(pixels, 0, w, 0, 0, w, h);
		return newImage;
	}

	/**
	 * Tints from the untouched source bitmap each time, so the marker pixels are still found, and
	 * stores the value in the static setColor.
	 */
	public  void  setColorItem(String colorValue)
	{
		imgB=changeColor(bitmapAddFav, Color.parseColor(colorValue));
		ivaddfav.setImageBitmap(imgB);
		setColor=colorValue;

	}	
	public  String   getColorItem()
	{
		return setColor;
	}
	/**
	 * Returns the log and id of the last user row; with no rows both entries stay null.
	 */
	public String[] ReadUser()
	{
		List<UserTable> catlist= sqLiteHelper.getAllUser();
		String[] user = new String[2];
		for (UserTable cns : catlist) {
			user[0]=cns.getLog();
			user[1]=cns.getLogID();



		}
		return user;
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, opens PickPaintColor with the original extras and
		// applies the custom transition.
		super.onBackPressed();  
		Intent i = new Intent();
		i.putExtras(extras);
		i.setClass(ColorPaintBitmap.this, PickPaintColor.class);
		ColorPaintBitmap.this.startActivity(i);
		ColorPaintBitmap.this.finish();
		ColorPaintBitmap.this.overridePendingTransition(R.anim.animation,R.anim.animation2);
		//this code part is used to over ride the exit animation
	}

	/**
	 * Runs the favourite upload off the main thread; doInBackground returns null and onPostExecute
	 * does nothing.
	 */
	private class MyAsyncTaskAddress extends AsyncTask<String, Integer, Double>{

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
		//When the task finish
		@Override
		protected void onPostExecute(Double result) {
			
		}
		@Override
		protected Double doInBackground(String... params) {
			String urlq = params[0];
			Log.d("sss emi", " "+urlq);
			postData(urlq);		
			return null;
		}
		/**
		 * Sends a POST with no body to the given URL. Protocol and I/O errors are ignored, and the
		 * connection manager is shut down in finally either way.
		 */
		public void postData(String valueIWantToSend1) {
			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			Log.d("sss emi 2", " "+valueIWantToSend1);
			try {
				HttpPost httppost = new HttpPost(valueIWantToSend1);

				// Execute HTTP Post Request
				httpclient.execute(httppost);
				Log.d("sss", " "+valueIWantToSend1);

			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		} 
		
		
		
	}



}
