package com.dorlatec.sameera.icolorvisualizer;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.util.ArrayList;

//this class define all varible to pass around classes
public class PaintData {

    /**
     * Static fields: every instance shares one set of values, which is how the no-argument
     * instance in PaintBitmap reads what an earlier screen set.
     */
    static ArrayList<Path> DRAWROWPATH = new ArrayList<Path>();//arrayList to hold path values for drawing
    static ArrayList<Path> CUTROWPATH = new ArrayList<Path>();//arrayList to hold path values for cutting
    static int saveInt;//integer value to hold bitmap id

    //bitmap vars
    static Bitmap mainBitmap;
    static Bitmap eBitmap;

    public PaintData(){}
    public PaintData(int saved,ArrayList<Path>p,ArrayList<Path>c,Bitmap bitmap,Bitmap eB){

        // The lists are stored as given, not copied.
        this.DRAWROWPATH = p;
        this.CUTROWPATH = c;
        this.saveInt = saved;
        this.mainBitmap = bitmap;
        this.eBitmap = eB;

    }
    public PaintData(Bitmap bbb){

        this.eBitmap = bbb;

    }

    public void setName(int id){

        this.saveInt = id;


    }
    public void setPath(ArrayList<Path>p){

        // This shallow copy protects the list from later changes, but the Path objects inside are
        // still shared.
        this.DRAWROWPATH = (ArrayList<Path>)p.clone();


    }
    public void setCutPath(ArrayList<Path>p){

        this.CUTROWPATH = (ArrayList<Path>)p.clone();


    }

    public ArrayList<Path> GETPath(){

        return DRAWROWPATH ;
    }
    public ArrayList<Path> GETCutPath(){

        return CUTROWPATH ;
    }

    public int GetName(){

        return saveInt;

    }



}
