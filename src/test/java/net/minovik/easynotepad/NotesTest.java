/*
 * Covers a note's life across the notes list, the new-note screen and the note screen: adding,
 * listing newest first, editing behind confirm dialogs, refusing blank text, and deleting with a
 * long press. It also checks how the notes list asks for the two storage permissions and reacts to
 * each answer. Notes are added through the new-note screen, and a fresh list from main() then
 * shows what was stored. next() starts whatever screen a click asked for, so each flow is followed
 * from screen to screen.
 */
package net.minovik.easynotepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class NotesTest extends AppScreens {
	/**
	 * Per-permission results handed to onRequestPermissionsResult, one entry for each requested
	 * permission.
	 */
	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
	private static final int DENIED = PackageManager.PERMISSION_DENIED;

	@Test
	public void listShowsEveryNoteNewestFirst() {
		addNote("first");
		addNote("second");
		MainActivity main = main();
		// main() grants both permissions beforehand, so the screen makes no request.
		assertNull(shadowOf(main).getLastRequestedPermission());
		assertEquals(Arrays.asList("second", "first"), contents(main, R.id.listView1));
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// The adapter builds the row view itself. The shown content carries a trailing newline,
		// which contents() trims from the stored value.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("second\n", ((TextView) row.findViewById(R.id.x_contentloc)).getText().toString());
		// The time is shown as a date, one token without spaces, and a clock time to the second.
		assertTrue(((TextView) row.findViewById(R.id.x_timeloc)).getText().toString()
				.matches("\\d{4}-\\d\\d-\\d\\d \\S+ \\d\\d:\\d\\d:\\d\\d"));
		// Opening the list with the permissions granted creates the backup folder.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "backup").isDirectory());
	}

	@Test
	public void storagePermissionsAreAskedFor() {
		// Started without main(), so nothing is granted and the list asks for permissions at
		// start.
		MainActivity main = start(MainActivity.class, null);
		PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// PermissionHelper asks only for permissions not yet granted, so the request equals the
		// full list when none were granted.
		assertArrayEquals(main.getPermissions(), request.requestedPermissions);
		// Another request's result is handed on to the framework.
		main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {DENIED, DENIED});
		assertFalse(main.isFinishing());
		// As on a device, where the folder cannot be made before the grant.
		File folder = new File(Environment.getExternalStorageDirectory(), "backup");
		// The folder is removed so that the grant below must create it.
		folder.delete();
		main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {GRANTED, GRANTED});
		assertFalse(main.isFinishing());
		// An all-granted answer for this request code reaches the success path, which makes the
		// folder.
		assertTrue(folder.isDirectory());
		main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {GRANTED, DENIED});
		// One denial out of two counts as refused, since every result must be granted, and the
		// refusal finishes the screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void newNoteIsStoredAndShownFirst() throws Exception {
		addNote("old");
		Newnote newnote = addNote("买牛奶\n两盒");
		assertEquals("信息已存入库中", toast());
		assertTrue(newnote.isFinishing());
		// Saving finishes the new-note screen and asks for the notes list, which shows the note
		// with its newline kept, above the older one.
		assertEquals(Arrays.asList("买牛奶\n两盒", "old"), contents(next(newnote), R.id.listView1));
	}

	@Test
	public void blankNoteIsRefusedAndBackCloses() {
		// Text of only spaces and a newline counts as empty.
		Newnote newnote = addNote(" \n ");
		assertEquals("内容不得为空", toast());
		assertNull(shadowOf(newnote).getNextStartedActivity());
		// The back icon closes the screen without saving, as the empty fresh list shows.
		newnote.findViewById(R.id.imageView5).performClick();
		assertTrue(newnote.isFinishing());
		assertEquals(Collections.emptyList(), contents(main(), R.id.listView1));
	}

	/** Taps the row and returns the note screen with its text box set to the given text. */
	private static Showntpad open(int position, String newText) throws Exception {
		MainActivity main = main();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// The click goes through the list's item listener with no row view; position 0 is the
		// newest note.
		list.performItemClick(null, position, 0);
		Showntpad note = (Showntpad) next(main);
		if (newText != null) {
			((EditText) note.findViewById(R.id.edittext2)).setText(newText);
		}
		return note;
	}

	@Test
	public void tappedNoteOpensAndSaveStoresTheEdit() throws Exception {
		addNote("a");
		addNote("b");
		// Position 1 is the older note, "a", because the list is newest first.
		Showntpad note = open(1, null);
		EditText text = (EditText) note.findViewById(R.id.edittext2);
		assertEquals("a", text.getText().toString());
		text.setText("a2");
		note.findViewById(R.id.imageView7).performClick();
		assertEquals("确认要保存本条信息吗？", dialogText(R.id.message));
		clickInDialog(R.id.btn_comfirm);
		assertTrue(note.isFinishing());
		// The edited note keeps its place below "b", so saving an edit does not move it to the
		// top.
		assertEquals(Arrays.asList("b", "a2"), contents(next(note), R.id.listView1));
	}

	@Test
	public void blankEditIsRefusedAndBackAsksOnlyWhenChanged() throws Exception {
		addNote("a");
		Showntpad note = open(0, "  ");
		note.findViewById(R.id.imageView7).performClick();
		assertEquals("内容不得为空", toast());
		assertNull(dialog());

		// Text that differs only by trailing spaces counts as unchanged, so Back closes without
		// asking.
		note = open(0, "a ");
		note.findViewById(R.id.imageView8).performClick();
		assertTrue(note.isFinishing());
		assertNull(dialog());

		note = open(0, "changed");
		note.findViewById(R.id.imageView8).performClick();
		assertEquals("内容已变动，确认要保存吗？", dialogText(R.id.message));
		// Cancel drops the change but still returns to the notes list.
		clickInDialog(R.id.btn_cancel);
		assertEquals(Arrays.asList("a"), contents(next(note), R.id.listView1));

		note = open(0, "changed");
		note.findViewById(R.id.imageView8).performClick();
		clickInDialog(R.id.btn_comfirm);
		assertEquals(Arrays.asList("changed"), contents(next(note), R.id.listView1));
	}

	@Test
	public void longPressDeletesAfterConfirm() {
		addNote("keep");
		addNote("drop");
		MainActivity main = main();
		// Long press on the newest row, "drop".
		longPress(main, R.id.listView1, 0);
		assertEquals("确认要删除当前记录吗？", dialogText(R.id.message));
		clickInDialog(R.id.btn_cancel);
		// Cancel keeps both notes in storage.
		assertEquals(Arrays.asList("drop", "keep"), contents(main(), R.id.listView1));

		longPress(main, R.id.listView1, 0);
		clickInDialog(R.id.btn_comfirm);
		assertEquals("当前记录已被删除！", toast());
		assertEquals(Arrays.asList("keep"), contents(main, R.id.listView1));
		// The open screen drops the row, and a fresh screen shows the deletion was stored.
		assertEquals(Arrays.asList("keep"), contents(main(), R.id.listView1));
	}
}
