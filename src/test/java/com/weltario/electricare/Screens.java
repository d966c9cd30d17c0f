package com.weltario.electricare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moves through the app's screens as a user does: clicks, dialogs and the screens they start. */
final class Screens {
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The R.id value of a view name. */
	static int id(String name) throws ReflectiveOperationException {
		return R.id.class.getField(name).getInt(null);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The class name of the screen the activity started last, consumed. */
	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Creates and shows the screen the activity started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity activity) throws ClassNotFoundException {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the latest dialog and lets the main looper run its handler. */
	static void press(int which) {
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the first row of a laid-out list: the context menu it opens. */
	static ShadowAlertDialog longPressFirstRow(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildAt(0).performLongClick());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}
}
