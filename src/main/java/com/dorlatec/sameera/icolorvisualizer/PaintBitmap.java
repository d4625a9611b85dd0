package com.dorlatec.sameera.icolorvisualizer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlatec.dulanjala.icolorvisualizer.PickPaintColor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows one painted result: takes the last stored draw path, lays it on the shared edit bitmap in
 * three blend layers, optionally cuts areas back to the original photo, and writes the result as
 * file "E3".
 */
public class PaintBitmap extends Activity {


    int w;//actual screen width in pixel
    float H;//image height
    float FIX;//fixed value for image height


    Canvas canFinal;// canvas object for main canvas
    ImageView IMAGE;//Imageview to display bitmap

    Button CallSlider;// button to call slider

    String pathOfF = "sdcard/nippon/image/";//default path of the folder

    Bitmap original;// grabbing bitmap from dir
    Bitmap editB;// editable bitmap

    Boolean CUT = false;//Back-end boolean value,make true if Cut roller use else false
    Boolean PAINT = false;//Back-end boolean value,make true if Paint brush use else false
    Boolean PAINTDONE = false;//Back-end boolean value,make true if Final Paint bitmap is ready

    ArrayList<Path> DRAWROW = new ArrayList<Path>();//ARRAYLIST WHICH ACTS AS DRAW PATH INSTRUCTIONS
    ArrayList<Path> CUTROW = new ArrayList<Path>();//ARRAYLIST WHICH ACTS AS CUT PATH INSTRUCTIONS

    String KEY;//move key to call specific class from the manager
    String ColorType;//Receiving color value at the start point

    SaveData savedata;//create object of savedata class to store current states
    int name;//receiving bitmap id
    String PATH = pathOfF + "test";//default image path

    private Bundle extras;//intent extra

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paint);

        //Grabing intent values
        extras = getIntent().getExtras();
        KEY = (getIntent().getExtras().getString("move"));
        ColorType = (getIntent().getExtras().getString("color"));

        //Request garbage collection before loading bitmaps
        Runtime.getRuntime().gc(); //release memory
        System.gc();//release memory
        //get values from paint data class
        PaintData get = new PaintData();
        // These are the shared static lists in PaintData, not copies, so changing them here also
        // changes what other screens see.
        DRAWROW = get.GETPath();
        CUTROW = get.GETCutPath();
        //get bitmap id
        name = get.GetName();
        //this will help us to scale images to desired size
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();//create new display metrics object
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);//get the actual screen size in pixel
            w = displaymetrics.widthPixels;

            // Height is 4/3 of the screen width, so the photo fills the width in portrait. For
            // example, w = 1080 gives H ≈ 1440 and a 1080 x 1440 bitmap.
            FIX = 1.33333334f;//define fixed value
            H = w * FIX;//apply the fixed value to met 4:3 ratio

        } catch (Exception e) {
            System.out.println(e.getMessage() + "bitmap size");
        }


        try {
            //initialize imageview
            IMAGE = (ImageView) findViewById(R.id.mainpic);
            File myBitmap = new File(PATH);
            // The copy is mutable, which Canvas needs to draw on it. If the file can't be decoded,
            // the exception is caught below and the screen goes back to the colour choice.
            Bitmap ori = BitmapFactory.decodeFile(myBitmap.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);

            // The edit bitmap is expected to have this same size, because the cut step copies it
            // rect for rect with no scaling.
            original = Bitmap.createScaledBitmap(ori, w, (int) H, false);
            canFinal = new Canvas(original);// the canvas with bitmap
            //get paint bitmap from paintdata class
            editB = get.eBitmap;


        } catch (Exception e) {
            System.out.println("error here with get values from xml ");
            Toast.makeText(this, "The photo could not be opened !", Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }

        // Runs once per creation, after original and editB are set, and saves the result straight
        // away.
        paintBitmap(DRAWROW, CUTROW, ColorType, name);

        //Button to go to slider
        CallSlider = (Button) findViewById(R.id.button1);
        CallSlider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Runtime.getRuntime().gc();//recheck the memory for clearence
                System.gc();//recheck the memory for clearence
                Intent i = new Intent();
                i.putExtra("move", KEY);
                i.putExtra("color", "ALL");
                // The color passed on is "ALL", not the color used on this screen.
                savedata = new SaveData(SaveData.CUT, SaveData.PAINTED);//initialize savedata object
                i.setClass(PaintBitmap.this, Working.class);

                startActivity(i);

                finish();

            }

        });

    }

    //Method to save bitmaps; a failure is thrown to the caller
    public void bitmapSave(Bitmap bmap, String path, int place) throws IOException {
        File img = new File(path);//search the directory
        if (!img.exists()) {
            img.mkdirs();
        }

        // The file name is "E" plus the place number. Calling again with the same place
        // overwrites the earlier file.
        File file2 = new File(path, "E" + place);//create a file to store bitmap
        file2.createNewFile();

        try (OutputStream fOut = new FileOutputStream(file2)) {

            // PNG is lossless, so the quality value 90 has no effect.
            bmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);

            fOut.flush();
        }

    }

    //Method which initialize drawing process
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void paintBitmap(ArrayList<Path> aDRAWROW, ArrayList<Path> aCUTROW, String aColorType, int aName) {

        Canvas canvas = new Canvas(editB);

        Path lastPath = new Path();

        // Only the last path is kept for drawing. With an empty list, an empty Path is drawn and
        // the bitmap is unchanged.
        for (int n = 0; n < aDRAWROW.size(); n++) {
            lastPath = aDRAWROW.get(n);//get path form the arraylist

            System.out.println("path " + n + aDRAWROW.get(n));

        }


        Paint PAINT = new Paint();
        // Accepts "#RRGGBB", "#AARRGGBB" or a known color name. Any other string throws
        // IllegalArgumentException.
        int color = Color.parseColor(aColorType);//convert attribute to color object
        Paint paintsMU = new Paint();//this will act as paint object for screen mode
        Paint paintsS = new Paint();
        paintsMU.setColor(color);//set color
        paintsMU.setAntiAlias(true);

        // The matrix adds this offset to each RGB channel and clamps the result to 0..255. For
        // example, red 200 becomes 100.
        int brightness2 = -100;
        int contrast2 = 1;

        //Create a brightness filter for this layer
        ColorMatrix cm2 = new ColorMatrix(new float[]
                {
                        contrast2, 0, 0, 0, brightness2,
                        0, contrast2, 0, 0, brightness2,
                        0, 0, contrast2, 0, brightness2,
                        0, 0, 0, 1, 0
                });
        //set the blend mode of this layer
        paintsMU.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // setColor also sets alpha, so setAlpha has to come after it, or the color's own alpha
        // would win.
        paintsMU.setAlpha(20);

        paintsMU.setColorFilter(new ColorMatrixColorFilter(cm2));


        //draw the path
        for (int k = 0; k < 1; k++) {
            // The layers build on each other: screen first, then multiply, then overlay. Changing
            // the order changes the final shade.
            canvas.drawPath(lastPath, paintsMU);//draw with instructions

            System.out.println(k + "----------" + PAINT);


        }
        paintsS.setColor(color);
        paintsS.setAntiAlias(true);
        // An offset of 80 turns 200 into 255 after clamping. This lightens the tint before it
        // multiplies over the previous layer.
        int brightnessttt = 80;
        int contrasttt = 1;

        ColorMatrix cmr = new ColorMatrix(new float[]
                {
                        contrasttt, 0, 0, 0, brightnessttt,
                        0, contrasttt, 0, 0, brightnessttt,
                        0, 0, contrasttt, 0, brightnessttt,
                        0, 0, 0, 1, 0
                });

        paintsS.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        paintsS.setAlpha(255);
        paintsS.setColorFilter(new ColorMatrixColorFilter(cmr));


        for (int l = 0; l < 1; l++) {
            canvas.drawPath(lastPath, paintsS);

        }


        PAINT.setColor(color);
        PAINT.setAntiAlias(true);

        // An offset of 0 leaves the color unchanged. Only the overlay blend shapes this layer.
        int brightnesst = 0;
        int contrastt = 1;

        //Create a brightness filter for this layer
        ColorMatrix cmt = new ColorMatrix(new float[]
                {
                        contrastt, 0, 0, 0, brightnesst,
                        0, contrastt, 0, 0, brightnesst,
                        0, 0, contrastt, 0, brightnesst,
                        0, 0, 0, 1, 0
                });
        //set the blend mode of this layer
        PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        PAINT.setAlpha(255);

        PAINT.setColorFilter(new ColorMatrixColorFilter(cmt));


        //draw the path
        for (int t = 0; t < 1; t++) {
            canvas.drawPath(lastPath, PAINT);//draw with instructions

            System.out.println(t + "----------" + PAINT);


        }

        IMAGE.setImageBitmap(editB);// set the painted image

        if (!aCUTROW.isEmpty()) {//If arraylist contains any value to execute for cut instructions

            Path path = new Path();


            // Fully transparent at first. The cut paths become the only opaque areas.
            Bitmap output = Bitmap.createBitmap(original.getWidth(),
                    original.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cutCan = new Canvas(output);


            Paint paintr = new Paint();
            final Rect rect = new Rect(0, 0, original.getWidth(), original.getHeight());

            paintr.setAntiAlias(true);

            cutCan.drawARGB(0, 0, 0, 0);
            paintr.setColor(0xff424242);
            // With SRC_OUT over a transparent target, the paths are drawn opaque. When editB is
            // drawn next, it survives only outside them, so cut areas turn transparent.
            paintr.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            for (int i = 0; i < aCUTROW.size(); i++) {

                path = aCUTROW.get(i);//get path from cutarraylist
                cutCan.drawPath(path, paintr);//draw with instructions

            }


            cutCan.drawBitmap(editB, rect, rect, paintr);
            final Paint paintrii = new Paint();//this will act as paint object for extra paint
            // Default paint draws over the original photo, so the original shows through where
            // paint was cut away. This changes original itself.
            canFinal.drawBitmap(output, rect, rect, paintrii);//draw bitmap
            IMAGE.setImageBitmap(original);

            try {
                bitmapSave(original, pathOfF, 3);
                System.out.println("saved !");
                PAINTDONE = true;

            } catch (Exception e) {

                System.out.println("unsaved !");

            }
        } else {
            IMAGE.setImageBitmap(editB);
            try {
                bitmapSave(editB, pathOfF, 3);
                System.out.println("saved !");
                PAINTDONE = true;
            } catch (Exception e) {

                System.out.println("unsaved !");
            }
        }


    }

    //called when pressing the back button
    @Override
    public void onBackPressed() {
        // super already finishes this screen. The color picker is then started with the same
        // extras this screen received.
        super.onBackPressed();


        Intent i = new Intent();
        i.putExtras(extras);
        i.setClass(PaintBitmap.this, PickPaintColor.class);


        startActivity(i);

        finish();


        // Called after finish so the custom transition replaces the default one.
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

}
