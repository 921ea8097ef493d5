package br.com.selsafen.harmonic.context.show;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.ContentTestSupport;
import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.harmonic.main.PlayerManager;

import org.junit.Test;

public class ShowsTest extends ContentTestSupport {

	/**
	 * The agenda lists the first 20 shows; scrolled to their end it loads the next page, whose
	 * show opens; back, the agenda still holds both pages.
	 */
	@Test
	public void agendaPagesPastTheFirst() throws Exception {
		startAs("ana@example.com", "Ana", false);
		openMenu(R.id.bt_shows, ShowsFragment.class);
		waitForText("Lia Ventura no Parque");
		final ListView agenda = (ListView) findView(R.id.lv_shows);
		waitUntil("the first page", new Condition() {
			@Override
			public boolean holds() {
				return agenda.getCount() == 20;
			}
		});

		waitUntil("the next page", new Condition() {
			@Override
			public boolean holds() {
				agenda.setSelection(agenda.getCount() - 1);
				return agenda.getCount() == 21;
			}
		});
		click("Aurora em Vitória");
		waitForScreen(ShowPageFragment.class);
		waitForText("Trilhos");

		pressBack();
		waitForScreen(ShowsFragment.class);
		final ListView rebuilt = (ListView) findView(R.id.lv_shows);
		waitUntil("the agenda with both pages", new Condition() {
			@Override
			public boolean holds() {
				return rebuilt.getCount() == 21;
			}
		});
	}

	/** A show's page plays the show, and a tapped track jumps to its start in the show. */
	@Test
	public void showPagePlaysAndJumps() throws Exception {
		startAs("bia@example.com", "Bia", true);
		openMenu(R.id.bt_shows, ShowsFragment.class);
		click("Lia Ventura no Parque");
		waitForScreen(ShowPageFragment.class);

		click(findView(R.id.bt_show_media_play));
		waitForQueue(0, "shw-002", "shw-002");
		pauseAsAUser();
		click(scrollToRow("Varanda"));
		waitUntil("the show at Varanda (40 s)", new Condition() {
			@Override
			public boolean holds() {
				return PlayerManager.getInstance().getCurrentProgress() >= 40000;
			}
		});
	}

	/** An unpaid user may start the show at its first track only: a later track does nothing. */
	@Test
	public void unpaidUserStartsAtTheFirstTrackOnly() throws Exception {
		startAs("caio@example.com", "Caio", false);
		openMenu(R.id.bt_shows, ShowsFragment.class);
		click("Lia Ventura no Parque");
		waitForScreen(ShowPageFragment.class);

		click(scrollToRow("Varanda"));
		idle();
		assertEquals(0, queue().size());
		scrollToTop();
		click("Janela");
		waitForQueue(0, "shw-002", "shw-002");
	}
}
