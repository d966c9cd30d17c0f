/*
 * Lets the user pick a point on a Google map and classifies it by the colour of the matching pixel
 * in a bundled PNG. The result is shown as a level icon, a label and a day range, and stored as a
 * level code of 1 to 3 in _resp. Map taps and the locate button both go through ProccessIsoValue.
 * It also writes the point back to AppDelegate.actIntall and redraws a single marker. The next
 * button, or a failure to load the image, calls GoNext, which passes _resp with index 8 to
 * AppDelegate.addOption and opens Steap1_9Activity.
 */
package com.weltario.electricare;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Steap1_8Activity extends Activity {
	/**
	 * Bitmap of the asset map that ProccessIsoValue samples. It is set in onCreate before any tap
	 * listener is registered.
	 */
	private Bitmap		_mapImg;
	private GoogleMap	_map;
	/**
	 * Level code sent by GoNext. It starts at 1 and keeps the last recognised level, because the
	 * unrecognised branches never change it.
	 */
	private int 		_resp	= 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steap1_8);
        
        _map = ((MapFragment)getFragmentManager().findFragmentById(R.id.steap1_8_view_map)).getMap();
        // Starts centred on the stored install coordinates at zoom 15. Those coordinates are
        // strings, so Float.valueOf parses them, and a non-numeric value throws
        // NumberFormatException.
        _map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.valueOf(AppDelegate.actIntall.latitude), Float.valueOf(AppDelegate.actIntall.longitude)), 15));
        // Then zooms out to level 5 over 2000 ms with no callback, widening the view around that
        // point.
        _map.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);
        _map.setMyLocationEnabled(true);
    
        // The result icon and texts stay empty until a point is classified.
        findViewById(R.id.steap1_8_view_levelIcon).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.steap1_8_view_levelTxt)).setText("");
    	((TextView)findViewById(R.id.steap1_8_view_daysTxt)).setText("");
    	
    	// Reads the PNG through the AssetManager and keeps its Bitmap. The stream is closed once
    	// the drawable has been decoded.
    	try{
    		Drawable drw;
    		AssetManager am = getBaseContext().getAssets();
        	InputStream mapStrm = am.open("mapIsoceraunico2.png");
        	drw = Drawable.createFromStream(mapStrm, "mapIsoceraunico2.png");
        	mapStrm.close();
        	_mapImg = ((BitmapDrawable) drw).getBitmap();
    	} catch (IOException e) {
			e.printStackTrace();
			// If the asset cannot be read, the screen moves on at once, recording the current
			// _resp, which is still 1 at this point.
			GoNext();
		}
    	
        findViewById(R.id.steap1_8_view_homeBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoHome();
                }
            });
        
        findViewById(R.id.steap1_8_view_backBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	// Passes 7, the index of the previous question screen, before finishing.
                	AppDelegate.backOption(7);
                	finish();
                }
            });
        
        findViewById(R.id.steap1_8_view_locBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	Locate();
                }
            });
        
        findViewById(R.id.steap1_8_view_nextBtn).setOnClickListener(new OnClickListener(){
                public void onClick(View v){
                	GoNext();
                }
            });
        
        // Each map tap is classified immediately, replacing the marker and the result shown.
        _map.setOnMapClickListener(new GoogleMap.OnMapClickListener(){
			@Override
			public void onMapClick(LatLng point) {
				ProccessIsoValue(point.latitude, point.longitude);
			}
        });
    }

    public void GoHome(){
    	Intent homeAct = new Intent(getBaseContext(), InitActivity.class);
    	homeAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeAct);
    }
    
    public void Locate(){
    	// Without a location fix there is no point to centre on or classify.
    	if(_map.getMyLocation() == null) return;
    	// Zooms to level 18 on the device location, then classifies that same point.
    	_map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(_map.getMyLocation().getLatitude(), _map.getMyLocation().getLongitude()), 18));
    	ProccessIsoValue(_map.getMyLocation().getLatitude(), _map.getMyLocation().getLongitude());
    }
        
    public void GoNext(){
    	// Sends the last recognised level, or 1 if no point was ever recognised.
    	AppDelegate.addOption(_resp, 8);
		Intent nextAct = new Intent(getBaseContext(), Steap1_9Activity.class);
		startActivity(nextAct);
    }
    
    public void ProccessIsoValue(double lat, double lon){
    	// The map image spans longitude -120..-80 and latitude 34..12
    	float	xPos	= (float) -((-120- lon) * (_mapImg.getWidth()/40.0f));
    	// Latitude falls down the image. For example, lat 23 gives (34-23)·h/22 = h/2, and lat 34
    	// is the top row.
    	float	yPos	= (float) ((34 - lat)) * (_mapImg.getHeight()/22.0f);
    	int 	pixel	= 0;
    	int 	cRed	= 0;
    	int 	cGreen	= 0;
    	
    	// The point is stored and marked before the bounds check, so a pick outside the image is
    	// still saved.
    	AppDelegate.actIntall.latitude	= String.valueOf(lat);
    	AppDelegate.actIntall.longitude	= String.valueOf(lon);
    	// Clearing first keeps at most one marker on the map.
    	_map.clear();
    	_map.addMarker(new MarkerOptions().position(new LatLng(lat, lon)));
    	// getPixel needs 0 ≤ x < width and 0 ≤ y < height. Out-of-range points only show the toast
    	// and leave _resp as it was.
    	if(xPos<0 || xPos>=_mapImg.getWidth() || yPos<0 || yPos>=_mapImg.getHeight()){
    		OutOfMapBounds();
    		return;
    	}
		// Both positions are non-negative here, so the int cast floors them to a pixel index.
		pixel	= _mapImg.getPixel((int)xPos, (int)yPos);
		cRed	= Color.red(pixel);
		cGreen	= Color.green(pixel);
		
		// Pixel colour encodes the level: blue is outside, red alto, yellow bajo, orange medio
		if(Color.blue(pixel)>200){
			// The blue test comes first, so a pixel with blue above 200 is rejected whatever its
			// red and green values are.
			OutOfMapBounds();
			findViewById(R.id.steap1_8_view_levelIcon).setVisibility(View.INVISIBLE);
	    	((TextView)findViewById(R.id.steap1_8_view_levelTxt)).setText("No se reconoce");
	    	((TextView)findViewById(R.id.steap1_8_view_daysTxt)).setText("la selección");
		} else if(cRed>200 && cGreen<100){
			findViewById(R.id.steap1_8_view_levelIcon).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.steap1_8_view_levelIcon)).setImageResource(R.drawable.alto);
			((TextView)findViewById(R.id.steap1_8_view_levelTxt)).setText("Alto");
			((TextView)findViewById(R.id.steap1_8_view_daysTxt)).setText("30 o más");
			_resp = 3;
		} else if(cRed>200 && cGreen>=200){
			findViewById(R.id.steap1_8_view_levelIcon).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.steap1_8_view_levelIcon)).setImageResource(R.drawable.bajo);
			((TextView)findViewById(R.id.steap1_8_view_levelTxt)).setText("Bajo");
			((TextView)findViewById(R.id.steap1_8_view_daysTxt)).setText("0 a 14");
			_resp = 1;
		} else if(cRed>200 && cGreen<200 && cGreen>100){
			findViewById(R.id.steap1_8_view_levelIcon).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.steap1_8_view_levelIcon)).setImageResource(R.drawable.medio);
			((TextView)findViewById(R.id.steap1_8_view_levelTxt)).setText("Medio");
			((TextView)findViewById(R.id.steap1_8_view_daysTxt)).setText("15 a 30");
			_resp = 2;
		} else{
			OutOfMapBounds();
			findViewById(R.id.steap1_8_view_levelIcon).setVisibility(View.INVISIBLE);
	    	((TextView)findViewById(R.id.steap1_8_view_levelTxt)).setText("No se reconoce");
	    	((TextView)findViewById(R.id.steap1_8_view_daysTxt)).setText("la selección");
		}
    }
    
    /**
     * Shows a short toast saying the app is available only in Mexico. It is used both for points
     * outside the image and for unrecognised colours.
     */
    public void OutOfMapBounds(){
		Toast msg = Toast.makeText(getBaseContext(), "Por el momento ElectriCARE solo se puede usar en México", Toast.LENGTH_SHORT);
		msg.show();
    }
}
