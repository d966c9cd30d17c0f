/*
 * Robolectric tests for the contact flow on the recommendation screens. Pressing a mail button and
 * confirming registers the profile and installation with a stub registration server, then sends
 * two mails through a local GreenMail SMTP server, and the registration number is kept on the
 * installation row. Each test starts both servers, adds one profile and makes it current, and
 * builds its evaluation with the EvaluationTest helpers. The send helper waits for the background
 * sending thread before the toasts, server calls and stored rows are checked.
 */
package com.weltario.electricare;

import static com.weltario.electricare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;

import jakarta.mail.internet.MimeMessage;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.RegistrationServer;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
	private RegistrationServer registry;
	private GreenMail smtp;

	@Before
	public void startServersAndAProfile() throws Exception {
		registry = new RegistrationServer();
		smtp = StartApp.startSmtpAndPointAt(registry);
		// InitActivity is set up first so the app database exists before DBManager opens it to add
		// the profile.
		Robolectric.buildActivity(InitActivity.class).setup();
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.open();
		db.addProfile("Ana", "ana@example.com", "555 0101", "Planta Ana");
		// The first loaded profile becomes the current user, so the evaluations and the saved()
		// rows below belong to it.
		AppDelegate.actUsr = db.loadProfiles().get(0).id;
		db.close();
	}

	@After
	public void stopServers() {
		smtp.stop();
		registry.stop();
	}

	/** Presses the screen's mail button, confirms, waits for the send thread and shows its result. */
	private static void send(Activity screen, int mailButton) throws InterruptedException {
		// Takes a snapshot of the live threads before the click. Each thread alive afterwards but
		// missing from the snapshot is joined for up to 20 seconds. The main looper is then idled
		// so that the toast and view changes posted by that thread run before the assertions.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		click(screen, mailButton);
		press(AlertDialog.BUTTON_POSITIVE);
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread))
				thread.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String body(int i) throws Exception {
		return ((String) smtp.getReceivedMessages()[i].getContent()).replace("\r\n", "\n");
	}

	@Test
	public void contactRegistersTheInstallationMailsTheExpertsAndStoresTheNumber() throws Exception {
		EvaluationTest.evaluate("Cámara Fría 2");
		Recoms1Activity menu = Robolectric.buildActivity(Recoms1Activity.class).setup().get();
		click(menu, R.id.recoms1_view_mailBtn);
		// Cancelling the confirmation first must do nothing: the single registry call and the two
		// mails asserted below all come from the later send.
		press(AlertDialog.BUTTON_NEGATIVE);
		send(menu, R.id.recoms1_view_mailBtn);

		assertEquals("Su información ha sido enviada a Voltaria Group", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.recoms1_view_mailWait).getVisibility());
		assertEquals(1, registry.received.size());
		assertEquals("ana@example.com", registry.received.get(0).get("email"));
		assertEquals("Ana", registry.received.get(0).get("profile"));
		assertEquals("Cámara Fría 2", registry.received.get(0).get("install"));
		MimeMessage[] mails = smtp.getReceivedMessages();
		// Each send makes two mails. Mail 0 goes to the service address, with the profile's mail
		// as sender, and carries the registration number. Mail 1 goes to the company address and
		// carries the profile line, the installation line and the advice notes.
		assertEquals(2, mails.length);
		assertEquals("service@customer.example", mails[0].getAllRecipients()[0].toString());
		assertEquals("contact@company.example", mails[1].getAllRecipients()[0].toString());
		assertEquals("ana@example.com", mails[0].getFrom()[0].toString());
		assertTrue(body(1).contains("Ana;ana@example.com;555 0101;Planta Ana\nCámara Fría 2;91;Nivel 2;19.43;-99.13\n\n"
				+ EvaluationTest.RECURRENT));
		assertTrue(body(0).contains("Numero de registro: 1"));
		assertEquals(1, EvaluationTest.saved().get(0).register);
	}

	@Test
	public void aNewInstallationAfterOpeningARegisteredOneIsRegisteredOnItsOwn() throws Exception {
		EvaluationTest.evaluate("Camara 1");
		send(Robolectric.buildActivity(Recoms1Activity.class).setup().get(), R.id.recoms1_view_mailBtn);
		InstallationsActivity list = Robolectric.buildActivity(InstallationsActivity.class).setup().get();
		shadowOf((ListView) list.findViewById(R.id.installs_view_installList)).performItemClick(0);
		next(list);
		click(list, R.id.installs_view_newBtn);
		EvaluationTest.answerAll(EvaluationTest.name(next(list), "Camara 2"), 3, 5);
		send(Robolectric.buildActivity(Recoms1Activity.class).setup().get(), R.id.recoms1_view_mailBtn);

		// Two registry calls show that the new installation was registered on its own, even though
		// a registered one had just been opened. The saved rows keep numbers 1 and 2 in that
		// order.
		assertEquals(2, registry.received.size());
		assertEquals("Camara 2", registry.received.get(1).get("install"));
		assertTrue(body(1).contains("Numero de registro: 2"));
		assertTrue(body(3).contains("Numero de registro: 2"));
		assertEquals(1, EvaluationTest.saved().get(0).register);
		assertEquals(2, EvaluationTest.saved().get(1).register);
	}

	@Test
	public void secondContactSendsTheStoredNumberWithoutRegisteringAgain() throws Exception {
		EvaluationTest.evaluate("Planta Norte");
		AppDelegate.mantoSelected = 2;
		Recoms2Activity page = Robolectric.buildActivity(Recoms2Activity.class).setup().get();
		// Both sends use the same page. The second reuses the stored number, so the registry sees
		// one call while four mails arrive.
		send(page, R.id.recoms2_view_mailBtn);
		send(page, R.id.recoms2_view_mailBtn);
		assertEquals(1, registry.received.size());
		assertEquals(4, smtp.getReceivedMessages().length);
		assertTrue(body(3).contains("Numero de registro: 1"));
	}

	@Test
	public void contactAboutASavedInstallationKeepsItsType() throws Exception {
		EvaluationTest.evaluate("Planta Norte");
		Robolectric.buildActivity(InitActivity.class).setup();
		// The in-memory evaluation is reset before the installation is reopened from the list, so
		// the type mailed and stored must come from the saved row.
		AppDelegate.InitSteap1();
		InstallationsActivity list = Robolectric.buildActivity(InstallationsActivity.class).setup().get();
		shadowOf((ListView) list.findViewById(R.id.installs_view_installList)).performItemClick(0);
		Recoms3Activity intro = Robolectric.buildActivity(Recoms3Activity.class).setup().get();
		send(intro, R.id.recoms3_view_mailBtn);
		assertTrue(body(0).contains("Planta Norte;91;Nivel 2;"));
		assertEquals(91, EvaluationTest.saved().get(0).type);
		assertEquals(1, EvaluationTest.saved().get(0).register);
	}

	@Test
	public void serverDownSendsNothingKeepsTheRowAndSaysSo() throws Exception {
		EvaluationTest.evaluate("Planta Norte");
		// With the registry stopped, neither screen sends any mail and register stays 0, which
		// shows that mailing waits for a successful registration.
		registry.stop();
		send(Robolectric.buildActivity(Recoms1Activity.class).setup().get(), R.id.recoms1_view_mailBtn);
		assertEquals("No se pudo enviar su información", ShadowToast.getTextOfLatestToast());
		// Clearing the first failure toast makes the next assertion prove that Recoms2Activity
		// shows its own.
		ShadowToast.reset();
		send(Robolectric.buildActivity(Recoms2Activity.class).setup().get(), R.id.recoms2_view_mailBtn);
		assertEquals("No se pudo enviar su información", ShadowToast.getTextOfLatestToast());
		assertEquals(0, smtp.getReceivedMessages().length);
		assertEquals(0, EvaluationTest.saved().get(0).register);
	}
}
