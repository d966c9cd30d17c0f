/*
 * Tests the maintenance recommendation screens: the option menu, whose labels depend on the
 * installation type, the info dialogs, and the paged detail screens reached from each option. The
 * current page is a letter held in the static Recoms2Activity.actPage. The tests therefore check
 * both the shown text and where that shared pointer ends after next, previous or system back.
 */
package com.weltario.electricare;

import static com.weltario.electricare.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {
	@Before
	public void start() {
		// Sets up InitActivity first so the app database exists before the pages load their rows.
		Robolectric.buildActivity(InitActivity.class).setup();
	}

	/**
	 * Joins the adapter items, each followed by a newline, so a one-row page equals its text plus
	 * a newline.
	 */
	private static String rows(Activity page) {
		ListAdapter rows = ((ListView) page.findViewById(R.id.recoms2_view_list)).getAdapter();
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++)
			all.append(rows.getItem(i)).append('\n');
		return all.toString();
	}

	@Test
	public void menuLabelsFollowTheInstallationTypeAndInfoExplainsEachOption() {
		// Types 30 and 31 sit on either side of the threshold that shortens the visual inspection
		// from 6 to 3 months and changes the other labels.
		AppDelegate.actIntall.type = 30;
		Recoms1Activity menu = Robolectric.buildActivity(Recoms1Activity.class).setup().get();
		assertEquals("Inspección visual cada 6 meses", text(menu, R.id.recoms1_view_lab1));
		assertEquals("Diagnóstico cada 3 años", text(menu, R.id.recoms1_view_lab4));
		AppDelegate.actIntall.type = 31;
		menu = Robolectric.buildActivity(Recoms1Activity.class).setup().get();
		assertEquals("Inspección visual cada 3 meses", text(menu, R.id.recoms1_view_lab1));
		assertEquals("Mantenimiento niveles 1 y 2 cada año", text(menu, R.id.recoms1_view_lab2));
		assertEquals("Mantenimiento niveles 1 a 4 cada 3 años", text(menu, R.id.recoms1_view_lab3));

		click(menu, R.id.recoms1_view_info1);
		assertEquals("Inspección visual (equipo en servicio).", dialogMessage());
	}

	@Test
	public void optionOneHasPagesAAndBThenReturnsToTheMenu() throws Exception {
		Recoms1Activity menu = Robolectric.buildActivity(Recoms1Activity.class).setup().get();
		click(menu, R.id.recoms1_view_moreInfo1);
		Activity page = next(menu);
		assertEquals("Inspección visual", text(page, R.id.recoms2_view_titleLab));
		assertEquals("Actividades básicas", text(page, R.id.recoms2_view_subtitleLab));
		assertEquals("Revisar el estado general de gabinetes, puertas y señalización.\n", rows(page));
		click(page, R.id.recoms2_view_nextBtn);
		page = next(page);
		assertEquals("Manómetros para gas SF6*", text(page, R.id.recoms2_view_subtitleLab));
		assertEquals("Verificar que la aguja del manómetro esté en la zona verde.\n", rows(page));
		click(page, R.id.recoms2_view_nextBtn);
		// Next on the last page of option one returns to the menu with CLEAR_TOP and leaves
		// actPage at A for the next option opened.
		Intent back = shadowOf(page).getNextStartedActivity();
		assertEquals(Recoms1Activity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		assertEquals("A", Recoms2Activity.actPage);
	}

	@Test
	public void optionFourGoesThroughItsIntroToPageE() throws Exception {
		Recoms1Activity menu = Robolectric.buildActivity(Recoms1Activity.class).setup().get();
		click(menu, R.id.recoms1_view_moreInfo4);
		Activity page = next(menu);
		assertEquals(Recoms3Activity.class, page.getClass());
		click(page, R.id.recoms3_view_nextBtn);
		page = next(page);
		assertEquals("Diagnóstico", text(page, R.id.recoms2_view_titleLab));
		assertEquals("Registrar la temperatura de conexiones con termografía.\n", rows(page));
		// Four more nexts go from page A to page E. Prev on E finishes that page and steps actPage
		// back to D.
		for (int i = 0; i < 4; i++) {
			click(page, R.id.recoms2_view_nextBtn);
			page = next(page);
		}
		assertEquals("Pruebas", text(page, R.id.recoms2_view_subtitleLab));
		assertEquals("Medir la resistencia de aislamiento.\n", rows(page));
		click(page, R.id.recoms2_view_prevBtn);
		assertTrue(page.isFinishing());
		assertEquals("D", Recoms2Activity.actPage);
	}

	@Test
	public void systemBackOnAPageRewindsItSoNextShowsThatPageAgain() throws Exception {
		Recoms1Activity menu = Robolectric.buildActivity(Recoms1Activity.class).setup().get();
		click(menu, R.id.recoms1_view_moreInfo2);
		Activity pageA = next(menu);
		click(pageA, R.id.recoms2_view_nextBtn);
		Activity pageB = next(pageA);
		click(pageB, R.id.recoms2_view_nextBtn);
		Activity pageC = next(pageB);
		// System back on page C must rewind actPage the way prev does, so next on page B opens C
		// again and shows C's subtitle.
		pageC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pageC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(pageC.isFinishing());
		click(pageB, R.id.recoms2_view_nextBtn);
		assertEquals("Polos de interruptor principal", text(next(pageB), R.id.recoms2_view_subtitleLab));
	}
}
