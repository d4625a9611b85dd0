/*
 * Shows one scene picture, turned 90 degrees, next to a paged grid of colour swatches read from
 * the local SQLite helper. The "color" extra picks which rows are loaded: all colours, rows
 * flagged as picked, or favourites. Tapping a swatch stores the colour in the static setColor and
 * its row in selectedIndex. The add-colour button then opens FiXcolor with that colour, and the
 * add-favourite button marks the row locally and sends it to the server on a background task. The
 * ALL, PICK and FAV tabs restart this same activity with a new "color" extra, carry "move" and
 * "pic" along, and finish the current instance; Obj's arrays, itemsname, itemscode and COLORS all
 * share one index per row.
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
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ColorsWheelFix extends Activity {
	
	/**
	 * Indexed by the "pic" extra. ESecnes sends 3 and 4, which select the fourth and fifth
	 * drawables.
	 */
	int [] PICARRAY=new int[]{
			R.drawable.inone,
			R.drawable.intwo,
			R.drawable.inthree,
			R.drawable. exone,
			R.drawable. extwo
		};
	
	
	/**
	 * One "#RRGGBB" string per row of Obj, in the same order, filled in onCreate and read by both
	 * adapters.
	 */
	ArrayList<String>COLORS=new ArrayList<String>();
	GridView gridView;
	GridViewCustomAdapter grisViewCustomeAdapter ;
	Button CallSlider;
	int selectedIndex = -1;// the chosen colour's row; -1 until one is chosen
	String [] itemscolor;
	String [] itemsname;
	String [] itemscode;
	
	float FIX , H;
	int Pic;
	int screenWidth;
	String KEY;
	 ImageView IMAGE;
	Bitmap editB;

	/**
	 * Static, so a colour chosen here outlives this instance: after a tab restart the add-colour
	 * button still sees it, while selectedIndex starts again at -1.
	 */
	static String setColor;
	RelativeLayout pickItem,addColor,allItem,favItem,removeItem,addFAV;
	TextView colorName;
	/**
	 * Set both here in onCreate and inside whichever Read*Menu method runs.
	 */
	ArraysCollection Obj;
	String ColorKEY;
	ColorSQLiteHelper sqLiteHelper = new ColorSQLiteHelper(this);
	String[]LOGARRAy;
	String LOG="",IDLOG="";
	
	LinearLayout ColorWindow;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorwheelpaintfix);
		// All three extras are read without a fallback, and the callers shown here always supply
		// all three.
		KEY=this.getIntent().getExtras().getString("move");
		Pic=this.getIntent().getExtras().getInt("pic");
		ColorKEY=this.getIntent().getExtras().getString("color");
		
		try{
			// ReadUser returns the login value and id of the last user row, or two nulls when
			// there is none.
			LOGARRAy=ReadUser();
			LOG=LOGARRAy[0];
			IDLOG=LOGARRAy[1];

			}catch(Exception ex){
		}
									try{
								          DisplayMetrics metrics = new DisplayMetrics();
								          getWindowManager().getDefaultDisplay().getMetrics(metrics);
								          screenWidth=metrics.widthPixels;
								          // H is the screen width times FIX; for example, a width
								          // of 720 gives 960.
								          FIX= 1.3333334f;
								          H =FIX*screenWidth;
									        }catch(Exception ex){
									        	System.out.println(ex.getMessage()+"bitmap size");
									        }
									
									try {
												Bitmap overlay;
												// The decoded resource is copied to a mutable
												// ARGB_8888 bitmap and then rotated by 90 degrees,
												// so its sides swap: an 800x600 picture is shown as
												// 600x800.
												Bitmap	adob=BitmapFactory.decodeResource(getResources(),PICARRAY[Pic]);
													overlay= adob.copy(Bitmap.Config.ARGB_8888, true);
													
													Matrix mat = new Matrix();
											        mat.postRotate(90);
											        editB = Bitmap.createBitmap(overlay,0,0,overlay.getWidth(),overlay.getHeight(),mat,true);
											         IMAGE=(ImageView)findViewById(R.id.mainpic);
											         IMAGE.setImageBitmap(editB);
									} catch (Exception e) {
										System.out.println("error here with get values from xml "); 
									}
									  Runtime.getRuntime().gc();     
						              System.gc();
						
						
						// The match ignores case; any value other than ALL or PICK, such as "FAV",
						// loads favourites.
						if(ColorKEY.equalsIgnoreCase("ALL")){
		                   Obj=ReadMainMenu();
		                   }
						
						else if(ColorKEY.equalsIgnoreCase("PICK")){
					   	   Obj=ReadPickMenu();
						   }
										
				   	else{
						Obj=ReadFAVMenu();
						}
		
		itemscolor=Obj.getColors();
		itemsname=Obj.getNames();
		itemscode=Obj.getCodes();
		System.out.println("numbers of items :"+itemscolor.length);
		  
		// Each stored value is a decimal number, and masking keeps only the low 24 bits, dropping
		// alpha. For example, "-16776961" is 0xFF0000FF, which masks to 0x0000FF and gives
		// "#0000FF". A value that is not numeric throws NumberFormatException here.
		for(int i=0;i<itemscolor.length;i++){
			COLORS.add(String.format("#%06X", (0xFFFFFF & Long.valueOf(itemscolor[i]))));			
		}
		
		// Each item of this list is one page of 84 swatches, built by mAdapter.
		final HorizontalListView listview = (HorizontalListView) findViewById(R.id.listview);
		listview.setAdapter(mAdapter);
		
		CallSlider = (Button)findViewById(R.id.button1);
		// Opens MainMenu on top of this screen without finishing it.
		CallSlider.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
 				i.setClass(ColorsWheelFix.this, MainMenu.class);
                startActivity(i);
            }
        });
		
		
		
		try{
			favItem=(RelativeLayout)findViewById(R.id.favbg);
			pickItem=(RelativeLayout)findViewById(R.id.pickbg);
			allItem=(RelativeLayout)findViewById(R.id.allbg);
			addColor=(RelativeLayout)findViewById(R.id.acolorbutton);
			addFAV=(RelativeLayout)findViewById(R.id.afavbutton);
			ColorWindow=(LinearLayout)findViewById(R.id.ColorPanle);
			removeItem=(RelativeLayout)findViewById(R.id.removebg);
			colorName=(TextView)findViewById(R.id.TextColorName);
			

			
	}catch(Exception ex){
		
	}
            // The active tab gets the darker #2c2c2c and the other two get #3b3b3b, following the
            // same rule as ColorKEY.
            if(ColorKEY.equalsIgnoreCase("ALL")){
            allItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
            favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
            pickItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
            }
            else if(ColorKEY.equalsIgnoreCase("PICK")){
            allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
            pickItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
            favItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
            }
            else{
            allItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
            pickItem.setBackgroundColor(Color.parseColor("#3b3b3b"));
            favItem.setBackgroundColor(Color.parseColor("#2c2c2c"));
		}	
		
	 
	 
	try{
		// Each tab restarts this activity with its own filter and then finishes the current one,
		// so the old list does not stay behind it.
		pickItem.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
					   System.out.println("pick Add");
		        	   Intent i = new Intent();
		       		   i.putExtra("move",KEY);
		       		   i.putExtra("color", "PICK");
		       		   i.putExtra("pic",Pic);
		       		   i.setClass(ColorsWheelFix.this, ColorsWheelFix.class);
		       		   startActivity(i); 
		       		   finish();                    
		}
		});

		removeItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // INVISIBLE hides the colour panel but keeps its space in the layout.
				 ColorWindow.setVisibility(LinearLayout.INVISIBLE);
				}
			});


			addColor.setOnClickListener(new OnClickListener() {
			 @Override
			public void onClick(View v) {
					         
			                   // setColor stays null until a swatch is tapped in this process.
			                   if(getColorItem()==null){
			                	  
			   			       AlertDialog alertDialog = new AlertDialog.Builder(ColorsWheelFix.this).create();
			   			       alertDialog.setTitle("Alert Dialog");
			   			       alertDialog.setMessage("pick a color first..!");
			   			       alertDialog.setCancelable(false);
			   			       alertDialog.setIcon(R.drawable.ic_launcher);
			   			       alertDialog.setButton("OK",  new DialogInterface.OnClickListener() {
			   			      @Override
			  			      public void onClick(DialogInterface dialog, int which) {
			  					alertDialog.setCancelable(true);
			  					return;
			  				}
			  			       });
			  				alertDialog.show();

					             
			                   }
			           
			                   else{
					Intent i = new Intent();
					// The colour is passed as the "#RRGGBB" string taken from COLORS.
					i.putExtra("color", getColorItem());
					i.putExtra("pic", Pic);
					i.setClass(ColorsWheelFix.this, FiXcolor.class);
					startActivity(i);

					Runtime.getRuntime().gc();
					System.gc();
	                                	}
			                   
				
		        }
		});
	
					addFAV.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// With nothing chosen yet there is no row, and nothing is done.
							if(selectedIndex<0)
								return;
							// selectedIndex is only set by a grid tap that lies within itemsname,
							// so it indexes every parallel array.
							String c_ID=Obj.getIds()[selectedIndex];
							// Marks the colour as favourite ("YES") and keeps its pick flag
							// locally before the request is sent.
							sqLiteHelper.updateColorName(new ColorTable(c_ID,itemsname[selectedIndex],itemscolor[selectedIndex],itemscode[selectedIndex],"YES",Obj.getPicks()[selectedIndex]));

							System.out.println("add fave");
							String URI ="http://www.colorapp.example/clients/PaintingApp/index_android.php?" +
						       		"tag=insert_Colors&user_id="+encodeParam(IDLOG)+"&color_id="+encodeParam(c_ID)+"&color_name="+encodeParam(itemsname[selectedIndex]); 
							// The request runs on an AsyncTask, and the dialog below is shown at
							// once without waiting for it.
							new MyAsyncTaskAddress().execute(URI.replaceAll(" ", "%20"));
							AlertDialog alertDialog = new AlertDialog.Builder(ColorsWheelFix.this).create();
	   				       	alertDialog.setTitle("upload");
	   				       	alertDialog.setMessage("Color uploading has been sucessful !");
	   				       	alertDialog.setCancelable(false);
	   				       	alertDialog.setIcon(R.drawable.ic_launcher);
	   				       	alertDialog.setButton("OK",  new DialogInterface.OnClickListener() {
	   				       	
	   				       	@Override
	   				       	public void onClick(DialogInterface dialog, int which) {
	   				       	alertDialog.setCancelable(true);
	   						
	   						return;
	   					}
	   				       	});
	   				       	alertDialog.show();
						}
						});
			favItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				System.out.println("fav Add");
				Intent i = new Intent();
				i.putExtra("move",KEY);
				i.putExtra("color", "FAV");
				i.putExtra("pic",Pic);
				i.setClass(ColorsWheelFix.this, ColorsWheelFix.class);
				startActivity(i);	 
				finish();

		
		
		}
		});

		
			allItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					   Intent i = new Intent();
						i.putExtra("move",KEY);
						i.putExtra("color", "ALL");
						i.putExtra("pic",Pic);
						i.setClass(ColorsWheelFix.this, ColorsWheelFix.class);
						startActivity(i);
						finish();

						
				}
			});
			
	}catch(Exception ex){
		
	}
	
	}
	/**
	 * Copies each favourite row into six parallel arrays at the same index. An empty result gives
	 * zero-length arrays and a grid of empty cells. Also stores the result in Obj.
	 */
	public ArraysCollection ReadFAVMenu(){
		List<ColorTable> catlist = sqLiteHelper.getFavColors("YES");
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
	
		int i = 0;
		for (ColorTable data : catlist) {
			ids[i]=data.GetID();
			names[i]=data.GetName();
			colors[i]=data.GetValue();
			codes[i]=data.GetMap();
			favs[i]=data.GetFav();
			picks[i]=data.getPick();
			i++;
			
		}
		 Obj=new ArraysCollection(ids,names,colors,codes,favs,picks);
		return Obj;
	}
	
	
	/**
	 * Same as ReadFAVMenu, but selects rows whose pick flag is "YES".
	 */
	public ArraysCollection ReadPickMenu(){
		List<ColorTable> catlist = sqLiteHelper.getPickColors("YES");
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
	
		int i = 0;
		for (ColorTable data : catlist) {
			ids[i]=data.GetID();
			names[i]=data.GetName();
			colors[i]=data.GetValue();
			codes[i]=data.GetMap();
			favs[i]=data.GetFav();
			picks[i]=data.getPick();
			i++;
			
		}
		 Obj=new ArraysCollection(ids,names,colors,codes,favs,picks);
		return Obj;
	}
	
	
	/**
	 * Same as ReadFAVMenu, but over every stored colour row.
	 */
	public ArraysCollection ReadMainMenu(){
		List<ColorTable> catlist = sqLiteHelper.getAllColors();
		String[] ids = new String[catlist.size()];
		String[] names = new String[catlist.size()];
		String[] colors = new String[catlist.size()];
		String[] codes = new String[catlist.size()];
		String[] favs = new String[catlist.size()];
		String[] picks = new String[catlist.size()];
	
		int i = 0;
		for (ColorTable data : catlist) {
			ids[i]=data.GetID();
			names[i]=data.GetName();
			colors[i]=data.GetValue();
			codes[i]=data.GetMap();
			favs[i]=data.GetFav();
			picks[i]=data.getPick();
			i++;
			
		}
		 Obj=new ArraysCollection(ids,names,colors,codes,favs,picks);
		return Obj;
	}
	
	/**
	 * Writes the static setColor that getColorItem and the add-colour button read.
	 */
	public void setColorItem(String colorString){
		
		setColor=colorString;
	}
	public String getColorItem(){
		return setColor;
	}
	
	/**
	 * Fills one page of the grid. The page number "loction" turns cell position into the list
	 * index loction*84+position, and the list is copied with clone, so later changes to COLORS do
	 * not reach a page already built.
	 */
	class GridViewCustomAdapter extends ArrayAdapter {
	       Context context;
	       ArrayList<String>ColorArray=new ArrayList<String>();
	       int loction;
	       int ITEMNUM;    
	       RelativeLayout ColorViewIte;

	       public GridViewCustomAdapter(Context context,ArrayList<String>COLORS,int location) {
	              // Resource id 0 is passed on, but getView inflates grid_row itself.
	              super(context, 0);
	              this.context = context;
	              ColorArray=(ArrayList<String>)COLORS.clone();
	              loction=location;
	       }
	       @Override
	       public int getCount() {
	              // Every page always has 84 cells. With 100 colours, page 1 colours cells 0..15
	              // with indices 84..99, and cells 16..83 get the empty cell's colour.
	              return 84;
	}
	        @Override
	       public View getView(final int position, View convertView, ViewGroup parent) {
	              View row = convertView;
	                                       
	              // A recycled row is bound like a new one.
	              if (row == null) {
	                     row = ((Activity) context).getLayoutInflater().inflate(R.layout.grid_row, parent, false);
	              }                              
	              ColorViewIte = (RelativeLayout)row.findViewById(R.id.color);
	              // For example, page 1, cell 5 reads index 84+5 = 89, or paints the empty-cell
	              // colour when the list is shorter.
	              if(loction*84+position < ColorArray.size())
	               ColorViewIte.setBackgroundColor(Color.parseColor(ColorArray.get(loction*84+position)));
	              else
	               ColorViewIte.setBackgroundColor(Color.parseColor("#2c2c2c"));
	               // A new listener is set on each bind, so it captures the position this row
	               // currently shows.
	               ColorViewIte.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						 int tapped = position+(loction*84);
						 // Cells past the last colour do nothing, so selectedIndex never goes past
						 // the row count.
						 if(tapped<itemsname.length){
		                       selectedIndex=tapped;
		                       setColor=ColorArray.get(selectedIndex);
		                       setColorItem(setColor);
		                       colorName.setText(String.valueOf(itemsname[selectedIndex])+" - "+String.valueOf(itemscode[selectedIndex]));
		                       colorName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		                       colorName.setSelected(true);
		                       colorName.setSingleLine(true);
		                       // Both action buttons are tinted with the chosen colour as
		                       // feedback.
		                       addColor.setBackgroundColor(Color.parseColor(setColor));
		                       addFAV.setBackgroundColor(Color.parseColor(setColor));
						}
			           
				} 
	        	   
	           });    
	            return row;
	              }

}

    /**
     * Six parallel arrays, one entry per colour row. The getters return them in constructor
     * order.
     */
    public static class ArraysCollection {
        public String[] ids;
        public String[] names;
        public String[] colors;
        public String[] codes;
        public String[] favs;
        public String[] picks;

        public ArraysCollection(String[] ids,String[] names, String[] colors,String[] codes, String[] favs,String[] picks ) {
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



	
	/**
	 * Each page is inflated fresh, ignoring convertView, with its own GridViewCustomAdapter. The
	 * gridView and grisViewCustomeAdapter fields hold only the page built most recently.
	 */
	private BaseAdapter mAdapter = new BaseAdapter(){
		// one page of 84 colours per list item
		@Override
		public int getCount() {
			// Page count is (size - 1) / 84 + 1. For example, 100 colours give 2 pages, 84 give
			// 1, and 0 give 1 empty page.
			return ((COLORS.size()-1)/84) + 1;
		}		
		@Override
		public Object getItem(int position) {
			// No item object is exposed; pages are told apart only by position.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
       @Override
		public View getView(final int position, View convertView, ViewGroup parent) {

       	View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list, null);           
        	gridView = (GridView)retval.findViewById(R.id.gridViewCustom);    	
            grisViewCustomeAdapter = new GridViewCustomAdapter(ColorsWheelFix.this, COLORS,position);
              			  			
            gridView.setAdapter(grisViewCustomeAdapter);

            return retval;
		}		
	};
	
	
	/**
	 * Sends one request URL off the main thread. The result is always null and nothing is done
	 * after it.
	 */
	private class MyAsyncTaskAddress extends AsyncTask<String, Integer, Double>{

	    @Override
	    protected Double doInBackground(String... params) {
	        String urlq=params[0];
	        Log.d("sss emi"," "+urlq);
	        postData(urlq);
	        return null;   
	    }

	    @Override
	    protected void onPostExecute(Double result) {
	    }

	    @Override
	    protected void onProgressUpdate(Integer... progress) {
	    }

	    	/**
	    	 * Uses a new client for each call and POSTs to the full URL, query included. The
	    	 * response is not read, protocol and I/O errors are ignored, and the finally block
	    	 * shuts the client's connections down in every case.
	    	 */
	    	public void postData(String valueIWantToSend){
	    	    // Create a new HttpClient and Post Header
	    	    HttpClient httpclient = new DefaultHttpClient();
	    	    Log.d("sss emi 2"," "+valueIWantToSend);
	      try {
	        HttpPost httppost = new HttpPost(valueIWantToSend);
	        //Execute HTTP Post Request
	        httpclient.execute(httppost);
	        Log.d("sss"," "+valueIWantToSend);
	      } catch (ClientProtocolException e) {
	      } catch (IOException e) {
	      } finally {
	        httpclient.getConnectionManager().shutdown();
	      }
	      
	  }
	}
	
	       /**
	        * Encodes String.valueOf(value) as UTF-8 for a URL query, so a null id is sent as
	        * "null", and a space becomes '+': "Sky Blue" gives "Sky+Blue".
	        */
	       static String encodeParam(String value) {
					try {
						return URLEncoder.encode(String.valueOf(value), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						return "";
					}
			}

	       /**
	        * Loops over every user row and keeps the values of the last one. With no rows, both
	        * entries stay null.
	        */
	       public String[] ReadUser(){
					List<UserTable> catlist = sqLiteHelper.getAllUser();
					String[] user = new String[2];
				
					for (UserTable data : catlist) {
						user[0]=data.getLog();
						user[1]=data.getLogID();
						
					}
					return user;
			}




}
