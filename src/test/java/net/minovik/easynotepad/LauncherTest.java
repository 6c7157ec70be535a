/*
 * Checks the launcher screen, which shows a progress dialog as soon as it starts. It refuses to
 * open the notes list until its first button has activated it; after that it starts MainActivity
 * and finishes itself. The dialog's progress runs up to 100 and then closes. Back is consumed and
 * the screen stays open.
 */
package net.minovik.easynotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;

import io.sys.structure.view.IndexActivity;

import org.junit.Test;

public class LauncherTest extends AppScreens {

	@Test
	public void activationUnlocksTheNotesList() throws Exception {
		IndexActivity index = start(IndexActivity.class, null);
		ProgressDialog progress = (ProgressDialog) dialog();
		assertEquals("初始化加速组件", shadowOf(progress).getTitle().toString());

		index.button_two.performClick();
		assertEquals("请先激活特权", toast());
		// Before activation the second button only shows a toast and asks for no screen.
		assertNull(shadowOf(index).getNextStartedActivity());

		index.button_one.performClick();
		assertEquals("已激活", index.button_one.getText().toString());
		index.button_two.performClick();
		assertTrue(next(index) instanceof MainActivity);
		assertTrue(index.isFinishing());
	}

	@Test
	public void progressCountsToTheEndAndBackIsSwallowed() throws Exception {
		IndexActivity index = start(IndexActivity.class, null);
		ProgressDialog progress = (ProgressDialog) dialog();
		// Up to 100 rounds of 50 ms, about five seconds, let real time pass so the dialog's timed
		// updates can run on the main looper until it closes.
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		assertEquals(100, progress.getProgress());

		// A true result means the key was handled, and the screen still not finishing shows that
		// Back did nothing.
		assertTrue(index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(index.isFinishing());
	}
}
