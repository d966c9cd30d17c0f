/*
 * Robolectric tests and shared helpers for the evaluation questionnaire: naming a new
 * installation, answering the step screens, and reading the results pages and the saved
 * installation rows. name, answerAll and evaluate drive the screens in order, each returning the
 * next activity, and ContactTest reuses them. saved reads the current profile's rows back through
 * DBManager. Answers live in static AppDelegate state, so each test first sets up InitActivity and
 * a current profile id.
 */
package com.weltario.electricare;

import static com.weltario.electricare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
	/**
	 * Exact first advice line, trailing newline included; ContactTest also matches it inside the
	 * mailed notes.
	 */
	static final String RECURRENT = "- Son recurrentes las fallas en su sistema eléctrico.\n";

	@Before
	public void startWithAProfile() {
		Robolectric.buildActivity(InitActivity.class).setup();
		// Profile id 7 is used without a profile row. saved() and the installations list select
		// rows by this id.
		AppDelegate.actUsr = 7;
	}

	/**
	 * Opens and closes its own DBManager on each call, so it reads whatever the screens have
	 * stored by then.
	 */
	static ArrayList<DBInstallsData> saved() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.open();
		ArrayList<DBInstallsData> rows = db.loadInstalls(AppDelegate.actUsr);
		db.close();
		return rows;
	}

	/** Names a new installation: the first question. */
	static Steap1_1Activity name(NewInstallActivity form, String name) throws Exception {
		((EditText) form.findViewById(R.id.newInstall_view_nameInput)).setText(name);
		click(form, R.id.newInstall_view_aceptBtn);
		return next(form);
	}

	/** Answers every question with its button k (step 5 has two), then picks the plan. */
	static Results1Activity answerAll(Steap1_1Activity first, int k, int plan) throws Exception {
		Activity step = first;
		// Step 8 is not in this list, so no map answer is clicked. Step 5 has only two buttons, so
		// k is capped there: k = 3 clicks radioBtn2 on step 5 and radioBtn3 on every other listed
		// step.
		for (int n : new int[] {1, 2, 3, 4, 5, 6, 7, 9, 10}) {
			click(step, id("steap1_" + n + "_view_radioBtn" + (n == 5 ? Math.min(k, 2) : k)));
			step = next(step);
		}
		// Step 11 is the plan choice. With plan 5 the saved row's mantLevel is expected to be 5.
		click(step, id("steap1_11_view_radioBtn" + plan));
		return next(step);
	}

	/** A whole evaluation, all answers the highest, saved for the current profile. */
	static Results1Activity evaluate(String name) throws Exception {
		// Answers 3 everywhere (2 on step 5) and plan 5. The tests expect type 91, "Muy critica"
		// and "Nivel 2" from this.
		return answerAll(name(Robolectric.buildActivity(NewInstallActivity.class).setup().get(), name), 3, 5);
	}

	@Test
	public void evaluationShowsItsResultsAndSavesThem() throws Exception {
		InstallationsActivity list = Robolectric.buildActivity(InstallationsActivity.class).setup().get();
		click(list, R.id.installs_view_newBtn);
		Results1Activity results = answerAll(name(next(list), "Planta Norte"), 3, 5);
		TextView type = (TextView) results.findViewById(R.id.results1_view_typeTV);
		assertEquals("Muy critica", type.getText().toString());
		assertEquals(results.getColor(R.color.CriticalColor), type.getCurrentTextColor());
		assertEquals("Nivel 2", text(results, R.id.results1_view_mantLevelTV));
		String notes = text(results, R.id.results1_view_recomTV);
		assertTrue(notes.startsWith(RECURRENT));
		// The notes end in a newline, and String.split drops the empty tail, so four pieces means
		// four advice lines.
		assertEquals(4, notes.split("\n").length);

		DBInstallsData row = saved().get(0);
		assertEquals(1, saved().size());
		assertEquals("Planta Norte", row.name);
		assertEquals(91, row.type);
		assertEquals(5, row.mantLevel);
		assertEquals(notes, row.notes);
		click(results, R.id.results1_view_continueBtn);
		assertEquals(Result2Activity.class.getName(), started(results));
	}

	@Test
	public void resetRunsTheQuestionsAgainAndUpdatesTheSameRow() throws Exception {
		Results1Activity results = evaluate("Planta Norte");
		click(results, R.id.results1_view_resetBtn);
		Intent again = shadowOf(results).peekNextStartedActivity();
		// Reset restarts the questions with FLAG_ACTIVITY_CLEAR_TOP. Answering 1 everywhere then
		// rewrites the same row, giving type 10 and level 1, and adds no second row.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, again.getFlags());
		results = answerAll(next(results), 1, 1);
		assertEquals("Ordinaria", text(results, R.id.results1_view_typeTV));
		assertEquals("Nulo", text(results, R.id.results1_view_mantLevelTV));
		assertEquals(1, saved().size());
		assertEquals("Planta Norte", saved().get(0).name);
		assertEquals(10, saved().get(0).type);
		assertEquals(1, saved().get(0).mantLevel);
	}

	@Test
	public void listShowsTheProfilesInstallationsAndOpensTheSavedResults() throws Exception {
		evaluate("Planta Norte");
		// An installation under profile 8 checks that the list shows only the current profile's
		// rows.
		AppDelegate.actUsr = 8;
		evaluate("Otra empresa");
		AppDelegate.actUsr = 7;
		Robolectric.buildActivity(InitActivity.class).setup();
		// Clearing the in-memory answers means the results shown after the click must come from
		// the stored row.
		AppDelegate.InitSteap1();

		InstallationsActivity list = Robolectric.buildActivity(InstallationsActivity.class).setup().get();
		// dbStats lists the open databases, so an empty list means the list screen closed its
		// connection after loading.
		assertEquals(0, SQLiteDebug.getDatabaseInfo().dbStats.size());
		ListView rows = (ListView) list.findViewById(R.id.installs_view_installList);
		assertEquals(1, rows.getCount());
		shadowOf(rows).performItemClick(0);
		Results1Activity results = next(list);
		assertEquals("Muy critica", text(results, R.id.results1_view_typeTV));
		assertEquals("Nivel 2", text(results, R.id.results1_view_mantLevelTV));
		assertTrue(text(results, R.id.results1_view_recomTV).startsWith(RECURRENT));
		assertEquals(1, saved().size());
	}

	@Test
	public void longPressBorrarDeletesTheInstallation() throws Exception {
		evaluate("Planta Norte");
		evaluate("Planta Sur");
		InstallationsActivity list = Robolectric.buildActivity(InstallationsActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.installs_view_installList);
		// Item 0 of the long-press menu deletes the first row, leaving only the later installation
		// in both the list and the table.
		longPressFirstRow(rows).clickOnItem(0);
		assertEquals(1, rows.getCount());
		assertEquals("Planta Sur", rows.getItemAtPosition(0));
		assertEquals("Planta Sur", saved().get(0).name);
		assertEquals(1, saved().size());
	}

	@Test
	public void newInstallationNeedsAName() {
		NewInstallActivity form = Robolectric.buildActivity(NewInstallActivity.class).setup().get();
		click(form, R.id.newInstall_view_aceptBtn);
		assertEquals("No se ha introducido el nombre de la instalación.", ShadowToast.getTextOfLatestToast());
		// An empty name shows a toast and starts no activity.
		assertNull(shadowOf(form).getNextStartedActivity());
		((EditText) form.findViewById(R.id.newInstall_view_nameInput)).setText("Planta Norte");
		click(form, R.id.newIntall_view_clearBtn);
		assertEquals("", text(form, R.id.newInstall_view_nameInput));
	}

	@Test
	public void backUndoesThePreviousAnswer() throws Exception {
		Steap1_1Activity first = name(Robolectric.buildActivity(NewInstallActivity.class).setup().get(), "Planta Norte");
		click(first, R.id.steap1_1_view_radioBtn3);
		// A click stores its answer at once in opt at index step minus 1. The back button on the
		// next step finishes that screen and resets the previous answer to 0, after which
		// processSteap2 returns 0.
		assertEquals(3, AppDelegate.opt[0]);
		Steap1_2Activity second = next(first);
		click(second, R.id.steap1_2_view_backBtn);
		assertTrue(second.isFinishing());
		assertEquals(0, AppDelegate.opt[0]);
		assertEquals(0, AppDelegate.processSteap2());
	}

	@Test
	public void typeThresholdsAndAdviceNotes() throws Exception {
		// Types 30/31 and 60/61 straddle the two thresholds. Each pair is a type and its expected
		// colour, and names gives the expected label at the same index.
		int[][] cases = {{30, R.color.NormalColor}, {31, R.color.WarningColor}, {60, R.color.WarningColor}, {61, R.color.CriticalColor}};
		String[] names = {"Ordinaria", "Critica", "Critica", "Muy critica"};
		for (int i = 0; i < cases.length; i++) {
			AppDelegate.actIntall.type = cases[i][0];
			AppDelegate.viewRespState = 3;
			Results1Activity shown = Robolectric.buildActivity(Results1Activity.class).setup().get();
			TextView type = (TextView) shown.findViewById(R.id.results1_view_typeTV);
			assertEquals(names[i], type.getText().toString());
			assertEquals(shown.getColor(cases[i][1]), type.getCurrentTextColor());
		}

		AppDelegate.InitSteap1();
		// With the first answer 2 and step 10 answered 3, the notes are exactly two lines. With
		// all answers reset, the notes start with the general advice text instead.
		AppDelegate.opt[0] = 2;
		Steap1_10Activity step10 = Robolectric.buildActivity(Steap1_10Activity.class).setup().get();
		click(step10, R.id.steap1_10_view_radioBtn3);
		assertEquals(3, AppDelegate.opt[9]);
		AppDelegate.viewRespState = 1;
		Results1Activity results = Robolectric.buildActivity(Results1Activity.class).setup().get();
		assertEquals("- La instalacion eléctrica es vital para su proceso productivo.\n- Su proceso es demandante.\n",
				text(results, R.id.results1_view_recomTV));

		AppDelegate.InitSteap1();
		AppDelegate.viewRespState = 1;
		results = Robolectric.buildActivity(Results1Activity.class).setup().get();
		assertTrue(text(results, R.id.results1_view_recomTV).startsWith("Siempre resulta conveniente"));
	}

	@Test
	public void secondResultsPageFollowsThePlan() {
		// Plans 2, 5 and 7 should mark the first 0, 3 and 5 of the five icons as done. Each should
		// show only the matching one of the three texts, and the warning icon should appear only
		// for plan 5.
		int[] plans = {2, 5, 7};
		int[] reached = {0, 3, 5};
		int[] shownText = {R.id.result2_view_mtoText1, R.id.result2_view_mtoText2, R.id.result2_view_mtoText3};
		int[] icons = {R.id.result2_view_icon1, R.id.result2_view_icon2, R.id.results2_view_icon3, R.id.result2_view_icon4, R.id.result2_view_icon5};
		for (int p = 0; p < plans.length; p++) {
			AppDelegate.mantPlan = plans[p];
			Result2Activity page = Robolectric.buildActivity(Result2Activity.class).setup().get();
			for (int i = 0; i < icons.length; i++) {
				ImageView icon = (ImageView) page.findViewById(icons[i]);
				assertEquals(i < reached[p], shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_ok);
			}
			for (int t : shownText)
				assertEquals(t == shownText[p], page.findViewById(t).getVisibility() == View.VISIBLE);
			assertEquals(p == 1, page.findViewById(R.id.result2_view_warningIcon).getVisibility() == View.VISIBLE);
		}
	}
}
