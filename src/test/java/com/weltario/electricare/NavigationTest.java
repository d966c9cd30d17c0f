/*
 * Opens every screen in turn, including the eleven question steps. For each, it checks that the
 * home button starts the home screen with FLAG_ACTIVITY_CLEAR_TOP and that the back button, where
 * there is one, finishes the screen. The AppDelegate values set first give the results and
 * recommendation screens the state they need to be built.
 */
package com.weltario.electricare;

import static com.weltario.electricare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	@Test
	public void everyHomeButtonReturnsHomeAndEveryBackButtonCloses() throws Exception {
		Robolectric.buildActivity(InitActivity.class).setup();
		AppDelegate.actUsr = 1;
		AppDelegate.InitSteap1();
		AppDelegate.viewRespState = 3;
		AppDelegate.mantoSelected = 1;
		// Each row holds the activity class, the home button's id name and the back button's id
		// name. The names are used as written, including their differing prefixes, and null marks
		// a screen with no back button.
		List<Object[]> screens = new ArrayList<Object[]>(Arrays.asList(new Object[][] {
				{ProfilesActivity.class, "profiles_view_homeBtn", "profiles_view_backBtn"},
				{NewProfileActivity.class, "newProfile_view_homeBtn", "newProfile_view_backBtn"},
				{InstallationsActivity.class, "installs_view_homeBtn", "installs_view_backBtn"},
				{NewInstallActivity.class, "newInstall_view_homeBtn", "newInstall_view_backBtn"},
				{Results1Activity.class, "results1_view_homeBtn", "results1_view_backBtn"},
				{Result2Activity.class, "results2_view_homeBtn", "result2_view_backBtn"},
				{Recoms1Activity.class, "recoms1_view_homeBtn", null},
				{Recoms2Activity.class, "recoms2_view_homeBtn", "recoms2_view_prevBtn"},
				{Recoms3Activity.class, "recoms3_view_homeBtn", "recoms3_view_prevBtn"}}));
		// The step classes are loaded by name for 1 to 11, so a missing step class makes
		// Class.forName throw.
		for (int n = 1; n <= 11; n++)
			screens.add(new Object[] {Class.forName("com.weltario.electricare.Steap1_" + n + "Activity"),
					"steap1_" + n + "_view_homeBtn", "steap1_" + n + "_view_backBtn"});
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
			click(activity, id((String) screen[1]));
			Intent home = shadowOf(activity).getNextStartedActivity();
			// The screen class is put in the message so a failure names the screen.
			assertEquals(screen[0] + " home", InitActivity.class.getName(), home.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
			if (screen[2] != null) {
				click(activity, id((String) screen[2]));
				assertTrue(screen[0] + " back", activity.isFinishing());
			}
		}
	}
}
