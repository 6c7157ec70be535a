/*
 * Checks the notes list's search dialog and the results screen it opens. Matches are listed newest
 * first, with a toast giving the key and the count. A key can match a note's time as well as its
 * text, and an empty key is refused. From the results, a tap opens the note and a long press
 * deletes it, from storage too.
 */
package net.minovik.easynotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class SearchTest extends AppScreens {

	/** Types the key into the search dialog of a new notes list and confirms. */
	private static MainActivity typeKey(String key) {
		MainActivity main = main();
		main.findViewById(R.id.imageView1).performClick();
		((EditText) dialog().findViewById(R.id.searchedit)).setText(key);
		clickInDialog(R.id.btn_comfirm);
		return main;
	}

	@Test
	public void searchListsMatchesNewestFirst() throws Exception {
		addNote("apple pie");
		addNote("banana");
		addNote("apple juice");
		// Two of the three notes contain "apple"; "banana" is left out.
		Search search = (Search) next(typeKey("apple"));
		assertEquals("与 “apple” 相关的记录共有 “2”条！", toast());
		assertEquals(Arrays.asList("apple juice", "apple pie"), contents(search, R.id.listView2));

		ListView list = (ListView) search.findViewById(R.id.listView2);
		// Position 1 is the older match, "apple pie".
		list.performItemClick(null, 1, 0);
		Showntpad note = (Showntpad) next(search);
		assertEquals("apple pie", ((EditText) note.findViewById(R.id.edittext2)).getText().toString());

		longPress(search, R.id.listView2, 0);
		assertEquals("确认要删除当前记录吗？", dialogText(R.id.message));
		clickInDialog(R.id.btn_comfirm);
		assertEquals(Arrays.asList("apple pie"), contents(search, R.id.listView2));
		// The deletion reaches storage, so a fresh notes list keeps only the other two notes.
		assertEquals(Arrays.asList("banana", "apple pie"), contents(main(), R.id.listView1));

		// The back icon closes the results screen.
		search.findViewById(R.id.imageView9).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void keyMatchesTheTimeToo() throws Exception {
		addNote("apple");
		addNote("banana");
		// Notes added today carry today's date in their time, so the date alone matches both,
		// newest first.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(Arrays.asList("banana", "apple"), contents(next(typeKey(today)), R.id.listView2));
	}

	@Test
	public void emptyKeyIsRefused() {
		MainActivity main = typeKey("");
		assertEquals("关键字不得为空", toast());
		// An empty key shows a toast and asks for no results screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
