/*
 * Exercises the notes list's five-item popup menu. Two items open asset pages in a WebView, and
 * one clears all notes after a confirm dialog. One writes a CSV backup under external storage, and
 * one restores notes from that backup. Backup tests read the written file directly, and restore
 * tests write it to set up good or malformed input. Checks are repeated on a fresh screen from
 * main(), which shows what was stored and not only what the open screen displays.
 */
package net.minovik.easynotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MenuTest extends AppScreens {
	/**
	 * The one backup file that the menu writes and restores, kept in the backup folder of external
	 * storage that the notes list creates.
	 */
	private static File backup() {
		return new File(Environment.getExternalStorageDirectory(), "backup/database.csv");
	}

	/** Opens the page screen from the menu, checks the asset page it loads, and closes it. */
	private static void checkPage(int itemId, int webViewId, String asset) throws Exception {
		MainActivity main = main();
		popup(main, itemId);
		// Only the latest popup is looked at, so this counts the items of the menu opened just
		// above.
		assertEquals(5, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
		Activity page = next(main);
		WebView web = (WebView) page.findViewById(webViewId);
		assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
		// Opening the asset and reading one byte shows that the page exists in the app's assets
		// and is not empty, beyond the URL the WebView was given.
		try (InputStream in = page.getAssets().open(asset)) {
			assertTrue(in.read() >= 0);
		}
		page.findViewById(R.id.imageView4).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aboutShowsItsPage() throws Exception {
		checkPage(R.id.menu1, R.id.webview1, "about.html");
	}

	@Test
	public void instructionsShowTheManual() throws Exception {
		checkPage(R.id.menu2, R.id.webview2, "manual.html");
	}

	@Test
	public void clearAllDeletesEveryNoteAfterConfirm() {
		addNote("a");
		addNote("b");
		MainActivity main = main();
		popup(main, R.id.menu3);
		clickInDialog(R.id.btn_comfirm);
		assertEquals(Collections.emptyList(), contents(main, R.id.listView1));
		// A second, fresh screen reloads from storage, so this shows the clear was stored and did
		// not only empty the visible list.
		assertEquals(Collections.emptyList(), contents(main(), R.id.listView1));
	}

	@Test
	public void clearAndBackupWithoutNotes() {
		MainActivity main = main();
		popup(main, R.id.menu3);
		assertEquals("记事本中没有信息", toast());
		// With no notes, the clear item shows a toast and opens no confirm dialog; null means no
		// dialog was shown in this test at all.
		assertNull(dialog());
		popup(main, R.id.menu4);
		assertEquals("记事本中无信息，不需要备份！", toast());
		assertFalse(backup().exists());
	}

	@Test
	public void backupWritesOneEscapedLineANoteOldestFirst() throws Exception {
		addNote("a,b");
		addNote("line1\nline2");
		popup(main(), R.id.menu4);
		assertEquals("记事本数据已备份到backup文件夹中！", toast());
		List<String> lines = Files.readAllLines(backup().toPath(), StandardCharsets.UTF_8);
		assertEquals(2, lines.size());
		// Each line holds a time, then the note with its comma turned into a full-width comma,
		// then nine empty fields; the oldest note comes first.
		assertTrue(lines.get(0).matches("[^,]+,a，b,,,,,,,,,"));
		// A newline inside a note is written as a backslash followed by n, so each note stays on
		// one line of the file.
		assertTrue(lines.get(1).matches("[^,]+,line1\\\\nline2,,,,,,,,,"));
	}

	@Test
	public void backupWithoutItsFolderSaysItFailed() {
		addNote("a");
		MainActivity main = main();
		// The screen made this folder on start; removing it, while it is still empty, makes
		// writing the backup file fail.
		backup().getParentFile().delete();
		popup(main, R.id.menu4);
		assertEquals("记事本数据备份失败！", toast());
	}

	@Test
	public void restoreReplacesNotesWithTheBackup() throws Exception {
		addNote("a,b\nc");
		addNote("second");
		popup(main(), R.id.menu4);
		addNote("after backup");
		MainActivity main = main();
		popup(main, R.id.menu5);
		// The confirm message names the backup with a date and a time to the second.
		assertTrue(dialogText(R.id.message).matches("确认要还原\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d备份的数据吗？"));
		clickInDialog(R.id.btn_comfirm);
		assertEquals("记事本数据已还原！", toast());
		// The two backed-up notes replace the one added afterwards. The escaped newline becomes a
		// real one again, while the full-width comma stays as it was written.
		assertEquals(Arrays.asList("second", "a，b\nc"), contents(main, R.id.listView1));
		assertEquals(Arrays.asList("second", "a，b\nc"), contents(main(), R.id.listView1));
	}

	@Test
	public void restoreOfAMalformedBackupKeepsTheNotes() throws Exception {
		addNote("keep");
		MainActivity main = main();
		// The second line has no comma, and the whole restore fails: not even the good first line
		// is applied, so the note "keep" survives.
		Files.write(backup().toPath(), "2026-01-01,restored\nno separator\n".getBytes(StandardCharsets.UTF_8));
		popup(main, R.id.menu5);
		clickInDialog(R.id.btn_comfirm);
		assertEquals("记事本数据还原失败！", toast());
		// The confirm dialog closes even when the restore fails.
		assertFalse(dialog().isShowing());
		assertEquals(Arrays.asList("keep"), contents(main(), R.id.listView1));
	}

	@Test
	public void restoreWithoutBackupSaysSo() {
		popup(main(), R.id.menu5);
		// Without a backup file the dialog offers no confirm button, only cancel.
		assertNull(dialog().findViewById(R.id.btn_comfirm));
		clickInDialog(R.id.btn_cancel);
		assertFalse(dialog().isShowing());
	}
}
