package net.minovik.easynotepad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the app's screens as a person would: start, type, click, answer dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The notes list with the storage permissions granted, as after the first start. */
	static MainActivity main() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		return start(MainActivity.class, null);
	}

	/** Types the text on the new-note screen and presses its save icon. */
	static Newnote addNote(String text) {
		Newnote newnote = start(Newnote.class, null);
		((EditText) newnote.findViewById(R.id.edittext1)).setText(text);
		newnote.findViewById(R.id.imageView6).performClick();
		return newnote;
	}

	/** Starts the screen that the intent names, as Android would. */
	static Activity start(Intent intent) throws Exception {
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Starts the screen that the given one asked for last. */
	static Activity next(Activity from) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		return start(shadowOf(from).getNextStartedActivity());
	}

	static void popup(MainActivity main, int itemId) {
		main.findViewById(R.id.imageView10).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void clickInDialog(int id) {
		dialog().findViewById(id).performClick();
	}

	static String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Each row's content, top to bottom. */
	static List<String> contents(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<String> contents = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			contents.add(((Map<?, ?>) list.getItemAtPosition(i)).get("contentloc").toString().trim());
		}
		return contents;
	}

	static void longPress(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
	}
}
