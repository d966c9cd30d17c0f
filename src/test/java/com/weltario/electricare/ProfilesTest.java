/*
 * Tests the profile screens: the new-profile form's checks and clean button, the privacy link
 * dialog, choosing a profile from the list, and deleting one by long press. fill and addProfile
 * drive the form from the list. The list controller is cycled through pause, stop, restart, start
 * and resume so that it reloads the rows the form saved.
 */
package com.weltario.electricare;

import static com.weltario.electricare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
	/**
	 * Sets the four fields in form order. An empty string leaves a field blank, which the
	 * required-field check catches.
	 */
	private static void fill(NewProfileActivity form, String name, String mail, String phone, String corp) {
		((EditText) form.findViewById(R.id.newProfile_view_nameInput)).setText(name);
		((EditText) form.findViewById(R.id.newProfile_view_mailInput)).setText(mail);
		((EditText) form.findViewById(R.id.newProfile_view_phoneInput)).setText(phone);
		((EditText) form.findViewById(R.id.newProfile_view_corpInput)).setText(corp);
	}

	private static ListView names(ProfilesActivity list) {
		return (ListView) list.findViewById(R.id.profiles_view_usrList);
	}

	private static void addProfile(ProfilesActivity list, String name) throws Exception {
		click(list, R.id.profiles_view_newBtn);
		NewProfileActivity form = next(list);
		((CheckBox) form.findViewById(R.id.newProfile_radiioTerms)).setChecked(true);
		// The terms box is ticked first, or accept only shows the policy dialog. Each mail is
		// built from the name so it passes the address check.
		fill(form, name, name + "@example.com", "555 0101", "Planta " + name);
		click(form, R.id.newProfile_view_aceptBtn);
		assertTrue(form.isFinishing());
	}

	private static ActivityController<ProfilesActivity> twoProfiles() throws Exception {
		ActivityController<ProfilesActivity> list = Robolectric.buildActivity(ProfilesActivity.class).setup();
		addProfile(list.get(), "Ana");
		addProfile(list.get(), "Beto");
		// The lifecycle cycle reloads the list, so the counts in the tests include the two
		// profiles just saved.
		return list.pause().stop().restart().start().resume();
	}

	@Test
	public void newProfileChecksTheFormAndShowsInTheList() throws Exception {
		ActivityController<ProfilesActivity> list = Robolectric.buildActivity(ProfilesActivity.class).setup();
		click(list.get(), R.id.profiles_view_newBtn);
		NewProfileActivity form = next(list.get());
		fill(form, "Ana", "ana@example.com", "555 0101", "");
		click(form, R.id.newProfile_view_aceptBtn);
		// The checks run in order: terms first, then every field filled, then a valid mail. The
		// form finishes only after all three pass.
		assertEquals("Es necesario aceptar las políticas de privacidad para poder registrarce.", dialogMessage());
		press(AlertDialog.BUTTON_NEUTRAL);

		((CheckBox) form.findViewById(R.id.newProfile_radiioTerms)).setChecked(true);
		click(form, R.id.newProfile_view_aceptBtn);
		assertEquals("Es necesario proporcionar toda la información requerida.", ShadowToast.getTextOfLatestToast());
		fill(form, "Ana", "ana-at-example", "555 0101", "Planta Ana");
		click(form, R.id.newProfile_view_aceptBtn);
		assertEquals("La dirección de correo ingresada no es válida.", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		click(form, R.id.newProfile_view_cleanBtn);
		// Joining the four texts checks that clean emptied every field at once.
		assertEquals("", text(form, R.id.newProfile_view_nameInput) + text(form, R.id.newProfile_view_mailInput)
				+ text(form, R.id.newProfile_view_phoneInput) + text(form, R.id.newProfile_view_corpInput));

		fill(form, "Ana", "ana@example.com", "555 0101", "Planta Ana");
		click(form, R.id.newProfile_view_aceptBtn);
		assertTrue(form.isFinishing());
		addProfile(list.get(), "Beto");
		list.pause().stop().restart().start().resume();
		assertEquals(2, names(list.get()).getCount());
		assertEquals("Beto", names(list.get()).getItemAtPosition(1));
	}

	@Test
	public void policyLinkAsksBeforeOpeningThePage() {
		NewProfileActivity form = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
		click(form, R.id.newProfile_view_policesLink);
		assertEquals("Para consultar las políticas debes salir de la aplicación.", dialogMessage());
		// Nothing starts until the dialog's positive button is pressed; then an ACTION_VIEW intent
		// for the policy page is started.
		assertNull(shadowOf(form).getNextStartedActivity());
		press(AlertDialog.BUTTON_POSITIVE);
		Intent page = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("http://www.schneider-electric.com.mx/"));
	}

	@Test
	public void choosingAProfileMakesItCurrentAndOpensItsInstallations() throws Exception {
		ProfilesActivity list = twoProfiles().get();
		assertEquals(2, names(list).getCount());
		assertEquals("Ana", names(list).getItemAtPosition(0));
		shadowOf(names(list)).performItemClick(1);
		// Tapping row 1 makes that profile current and opens its installations. profList follows
		// the same order as the list rows.
		assertEquals(list.profList.get(1).id, AppDelegate.actUsr);
		assertEquals("Beto", list.profList.get(1).name);
		assertEquals(InstallationsActivity.class.getName(), started(list));
	}

	@Test
	public void longPressBorrarDeletesTheProfile() throws Exception {
		ProfilesActivity list = twoProfiles().get();
		ShadowAlertDialog menu = longPressFirstRow(names(list));
		// The long-press menu title names the row, and its first item deletes it from both the
		// list and the table.
		assertEquals("Borrar el registro Ana?", menu.getTitle().toString());
		menu.clickOnItem(0);

		assertEquals(1, names(list).getCount());
		assertEquals("Beto", names(list).getItemAtPosition(0));
		DBManager db = new DBManager(list);
		db.open();
		assertEquals("Beto", db.loadProfiles().get(0).name);
		assertEquals(1, db.loadProfiles().size());
		db.close();
	}
}
