/*
 * Tests the map step of the questionnaire. A tap, or a device location inside the served area,
 * sets the lightning level and day-range texts, keeps a single marker and records the latitude on
 * the current installation. Points outside the area show a toast. Pressing next stores the step's
 * answer in opt[7] and opens step 9.
 */
package com.weltario.electricare;

import static com.weltario.electricare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapStepTest {
	private static final String OUTSIDE = "Por el momento ElectriCARE solo se puede usar en México";

	@Test
	public void tapsAndLocationGiveTheLightningLevelThatNextRecords() throws Exception {
		Robolectric.buildActivity(InitActivity.class).setup();
		AppDelegate.InitSteap1();
		Steap1_8Activity step = Robolectric.buildActivity(Steap1_8Activity.class).setup().get();
		GoogleMap map = ((MapFragment) step.getFragmentManager().findFragmentById(R.id.steap1_8_view_map)).getMap();
		// The camera starts at latitude 19.43, the value ContactTest finds in the mail when no
		// point has been chosen.
		assertEquals(19.43, map.cameraTarget.latitude, 0.001);
		assertEquals(View.INVISIBLE, step.findViewById(R.id.steap1_8_view_levelIcon).getVisibility());

		map.onMapClickListener.onMapClick(new LatLng(23, -100));
		assertEquals("Medio", text(step, R.id.steap1_8_view_levelTxt));
		assertEquals("15 a 30", text(step, R.id.steap1_8_view_daysTxt));
		assertEquals(View.VISIBLE, step.findViewById(R.id.steap1_8_view_levelIcon).getVisibility());
		assertEquals("23.0", AppDelegate.actIntall.latitude);
		map.onMapClickListener.onMapClick(new LatLng(18, -90));
		assertEquals("Alto", text(step, R.id.steap1_8_view_levelTxt));
		assertEquals(-90, map.markers.get(0).getPosition().longitude, 0);
		// The second tap moves the one marker instead of adding another, and raises no toast.
		assertEquals(1, map.markers.size());
		assertNull(ShadowToast.getTextOfLatestToast());

		// A point north of the area only warns and keeps the last level. A point to the west also
		// warns but sets the level to unrecognised.
		map.onMapClickListener.onMapClick(new LatLng(40, -100));
		assertEquals(OUTSIDE, ShadowToast.getTextOfLatestToast());
		assertEquals("Alto", text(step, R.id.steap1_8_view_levelTxt));
		ShadowToast.reset();
		map.onMapClickListener.onMapClick(new LatLng(20, -115));
		assertEquals(OUTSIDE, ShadowToast.getTextOfLatestToast());
		assertEquals("No se reconoce", text(step, R.id.steap1_8_view_levelTxt));
		click(step, R.id.steap1_8_view_nextBtn);
		// With the level unrecognised, next still records 3 and moves on.
		assertEquals(3, AppDelegate.opt[7]);
		assertEquals(Steap1_9Activity.class.getName(), started(step));

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// With the permission granted but no location yet, the button changes nothing.
		click(step, R.id.steap1_8_view_locBtn);
		assertEquals("No se reconoce", text(step, R.id.steap1_8_view_levelTxt));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(20);
		here.setLongitude(-110);
		shadowOf((LocationManager) step.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// After a simulated fix at 20, -110, the button centres the camera there at zoom 18 and
		// shows the low level with 0 to 14 days.
		click(step, R.id.steap1_8_view_locBtn);
		assertEquals(-110, map.cameraTarget.longitude, 0);
		assertEquals(18, map.cameraZoom, 0);
		assertEquals("Bajo", text(step, R.id.steap1_8_view_levelTxt));
		assertEquals("0 a 14", text(step, R.id.steap1_8_view_daysTxt));
	}
}
