/*
 * Checks the home screen on a first start. It creates the app database file with its content,
 * builds the options menu, and lets the installations and evaluation buttons through only when a
 * profile is current.
 */
package com.weltario.electricare;

import static com.weltario.electricare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
	@Test
	public void firstStartCopiesTheDatabaseAndAsksForAProfile() throws Exception {
		// With actUsr -1, the installations button starts nothing but opens a dialog whose neutral
		// button opens the profiles screen, and the evaluation button shows a message. With actUsr
		// 1, both buttons open their screens.
		AppDelegate.actUsr = -1;
		File db = RuntimeEnvironment.getApplication().getDatabasePath("SchneiderMante.sqlite");
		assertFalse(db.exists());
		InitActivity home = Robolectric.buildActivity(InitActivity.class).setup().get();
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor rows = copy.rawQuery("SELECT * FROM botonesPaso3", null);
		// A table with rows shows that the file was filled with content, not just created empty.
		assertEquals(12, rows.getCount());
		copy.close();

		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		assertEquals("Configuración", menu.findItem(R.id.action_settings).getTitle());

		click(home, R.id.init_view_profileBtn);
		assertEquals(ProfilesActivity.class.getName(), started(home));
		click(home, R.id.init_view_installsBtn);
		assertNull(shadowOf(home).getNextStartedActivity());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(ProfilesActivity.class.getName(), started(home));
		click(home, R.id.init_view_evaluateBtn);
		assertEquals("No tienes ningún perfil seleccionado, elige uno para poder continuar.", dialogMessage());

		AppDelegate.actUsr = 1;
		click(home, R.id.init_view_installsBtn);
		assertEquals(InstallationsActivity.class.getName(), started(home));
		click(home, R.id.init_view_evaluateBtn);
		assertEquals(NewInstallActivity.class.getName(), started(home));
	}
}
