/*
 * Builds the pages of the playlists pager: the user's own playlists at position 0, plus an
 * editorial page at position 1 only when the user was online and the device connected when the
 * adapter was built. Each time getItem creates a page, it also commits a back-stack entry named by
 * that fragment's uuid. Each time destroyItem runs, it commits a removal of that fragment before
 * the superclass tears the page down. getItemPosition always reports POSITION_NONE, so a data-set
 * change notification makes the pager rebuild every page.
 */
package br.com.selsafen.harmonic.context.playlist.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.playlist.fragment.EditorialPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.infra.mvc.base.BaseFragment;

public class PlaylistPageAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;

    /**
     * Starts at one page and is raised to two only in the constructor, so the page count is fixed
     * for the adapter's life and a later login or reconnect adds no page until a new adapter is
     * built.
     */
    private int count = 1;

    public PlaylistPageAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        // Both conditions must hold, checked against the application context; if either fails,
        // position 1 is never requested and no editorial fragment is created.
        if (UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
            this.count = 2;
        }
    }

    @Override
    public Fragment getItem(int position) {

        BaseFragmentSmartphone newFragment = null;
        // Pages are created without binding the mini player
        Bundle bundle = BaseFragmentSmartphone.getBindMiniPlayerBundle(false);

        // Positions other than 0 and 1 fall through and return null; with count at most 2 the
        // pager asks only for those two.
        switch (position) {
            case 0:
                MinhasPlaylistsFragment minhasFragment = new MinhasPlaylistsFragment();
                minhasFragment.setArguments(bundle);
                // Each call commits a separate transaction, so recreating a page, for example
                // after a data-set change, pushes another entry.
                addToBackstack(minhasFragment);
                newFragment = minhasFragment;

                break;
            case 1:
                EditorialPlaylistsFragment recomendadasFragment = new EditorialPlaylistsFragment();
                recomendadasFragment.setArguments(bundle);
                addToBackstack(recomendadasFragment);
                newFragment = recomendadasFragment;
                break;
            default:
                break;
        }
        return newFragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = null;
        // Any other position yields a null title, matching the null page from getItem.
        switch (position) {
            case 0:
                title = AndroidAdapter.getContext().getString(R.string.playlists_page_my_playlists);
                break;
            case 1:
                title = AndroidAdapter.getContext().getString(R.string.playlists_page_recomendadas);
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page fragment is removed in its own committed transaction first; the superclass call
        // then handles the pager's own removal and state for that position.
        removeFromToBackstack((Fragment) object);
        super.destroyItem(container, position, object);
    }

    // Always recreate pages when the adapter is notified of changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Adiciona uma transacao na BackStack identificada pelo uuid do fragment.
     */
    private void addToBackstack(BaseFragment newFragment) {
        // The transaction carries no fragment operation; it only records a back-stack entry whose
        // name is the fragment's uuid.
        FragmentTransaction t = fragmentManager.beginTransaction();
        t.addToBackStack(newFragment.getUuid());
        t.commit();
    }

    private void removeFromToBackstack(Fragment fragment) {
        FragmentTransaction t = fragmentManager.beginTransaction();
        t.remove(fragment);
        t.commit();
    }
}
