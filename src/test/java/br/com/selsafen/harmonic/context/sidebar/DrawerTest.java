/*
 * Checks the side drawer for a returning user: its header shows the stored name and, once loaded,
 * an avatar; each menu entry opens its screen and closes the drawer; confirmed logout returns to
 * the welcome screen.
 */
package br.com.selsafen.harmonic.context.sidebar;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.PlaylistsFragment;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;

import org.junit.Test;

public class DrawerTest extends AppTestSupport {

	/**
	 * The drawer's header shows the user's name and avatar; each menu item opens its screen and
	 * closes the drawer; "Sair", confirmed, logs out.
	 */
	@Test
	public void headerShowsUserAndItemsOpenTheirScreens() throws Exception {
		returningUser("fabi@example.com", "segredo6", "Fabi Souza");
		startApp();
		waitForScreen(HomeFragment.class);
		// Taps the continue-browsing label shown on home before the drawer is used.
		click(activity.getString(R.string.label_continuar_navegando));

		openDrawer();
		assertEquals("Fabi Souza", ((TextView) findView(R.id.tv_user_name)).getText().toString());
		// Polled because the drawable may still be unset when the drawer opens.
		waitUntil("the user's avatar", new Condition() {
			@Override
			public boolean holds() {
				return ((ImageView) findView(R.id.img_avatar)).getDrawable() != null;
			}
		});

		// Parallel arrays: item i must open screens[i], so keep both in the same order and length.
		int[] items = { R.id.bt_meus_dados, R.id.bt_explorar, R.id.bt_minha_colecao, R.id.bt_minhas_playlists,
				R.id.bt_radios, R.id.bt_shows, R.id.ll_gerenciar_offilne, R.id.bt_destaques };
		Class<?>[] screens = { AccountFragment.class, ExploreFragment.class, CollectionEmptyFragment.class,
				PlaylistsFragment.class, RadioFragment.class, ShowsFragment.class, OfflineManageDownloadFragment.class,
				HomeFragment.class };
		for (int i = 0; i < items.length; i++) {
			// Reopened on each pass, since every item click should close it again.
			openDrawer();
			click(findView(items[i]));
			// asSubclass narrows Class<?> for waitForScreen and throws if an entry is not a
			// Fragment.
			waitForScreen(screens[i].asSubclass(Fragment.class));
			waitForDrawer(false);
		}

		openDrawer();
		click(findView(R.id.ll_sair));
		// The exit item only opens a confirmation; its OK button does the logout.
		click(findView(R.id.bt_confirm_dialog_ok));
		waitForScreen(WelcomeFragment.class);
	}
}
