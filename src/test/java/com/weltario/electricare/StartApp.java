package com.weltario.electricare;

import static com.icegreen.greenmail.configuration.GreenMailConfiguration.aConfig;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import stubs.RegistrationServer;

/**
 * The start (README): the registration server stand-in and an SMTP server on this machine, the
 * settings pointed at them, then the manifest's launcher activity under Robolectric, printing
 * the words its home screen shows. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		RegistrationServer registry = new RegistrationServer();
		GreenMail smtp = startSmtpAndPointAt(registry);
		System.out.println("registration server " + registry.url() + ", SMTP server " + smtp.getSmtp().getBindTo() + ":" + smtp.getSmtp().getPort());

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.weltario.electricare");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		print(home.getWindow().getDecorView());
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("menu: " + menu.getItem(i).getTitle());
		smtp.stop();
		registry.stop();
	}

	/**
	 * Starts an SMTP server on this machine, which takes the sender's login with a local password,
	 * and points the app's settings at it and the registry.
	 */
	static GreenMail startSmtpAndPointAt(RegistrationServer registry) {
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(aConfig().withUser("sender@company.example", "local-password"));
		smtp.start();
		System.setProperty("electricare.mailPassword", "local-password");
		System.setProperty("electricare.addLogUrl", registry.url());
		System.setProperty("mail.smtp.host", smtp.getSmtp().getBindTo());
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		return smtp;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
