/*
 * Supplies a three-page ViewPager with left (0), cover (1) and right (2) fragments, each built
 * with the parent page fragment. Every page created by getItem also commits its own transaction
 * that records a back-stack entry named after the fragment's uuid. Every page destroyed first
 * commits a separate removal transaction, and then the FragmentStatePagerAdapter superclass does
 * its own handling. The most recent instance for each position is kept in a field and exposed by
 * the getters. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds all
 * live pages and repeats the back-stack step.
 */
package br.com.selsafen.harmonic.context.playlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageCoverFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageLeftFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageRightFragment;
import br.com.selsafen.infra.mvc.base.BaseFragment;

public class EditorialPlaylistsPageCoverAdapter extends FragmentStatePagerAdapter {

  private FragmentManager fragmentManager;
  private EditorialPlaylistsPageFragment parentBaseFragment;
  private EditorialPlaylistsPageLeftFragment editorialPlaylistsPageLeftFragment;
  private EditorialPlaylistsPageCoverFragment editorialPlaylistsPageCoverFragment;
  private EditorialPlaylistsPageRightFragment editorialPlaylistsPageRightFragment;

  public EditorialPlaylistsPageCoverAdapter(FragmentManager fm, EditorialPlaylistsPageFragment parentBaseFragment) {
    super(fm);
    this.fragmentManager = fm;
    this.parentBaseFragment = parentBaseFragment;
  }

  @Override
  public Fragment getItem(int position) {
    // Positions outside 0 to 2 return null; since getCount is 3, the pager asks only for 0, 1 and
    // 2.
    BaseFragment result = null;
    switch (position) {
      case 0:
        // Each call replaces the stored instance; destroyItem does not clear these fields, so a
        // getter can return a removed fragment until the page is created again.
        editorialPlaylistsPageLeftFragment = new EditorialPlaylistsPageLeftFragment(this.parentBaseFragment);
        addToBackstack(editorialPlaylistsPageLeftFragment);
        result = editorialPlaylistsPageLeftFragment;
        break;
      case 1:
        editorialPlaylistsPageCoverFragment =
            new EditorialPlaylistsPageCoverFragment(this.parentBaseFragment);
        addToBackstack(editorialPlaylistsPageCoverFragment);
        result = editorialPlaylistsPageCoverFragment;
        break;
      case 2:
        editorialPlaylistsPageRightFragment = new EditorialPlaylistsPageRightFragment(this.parentBaseFragment);
        addToBackstack(editorialPlaylistsPageRightFragment);
        result = editorialPlaylistsPageRightFragment;
        break;
    }
    return result;
  }

  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The explicit removal is committed in its own transaction before the superclass saves the
    // fragment's state and handles the removal for the pager.
    removeFromToBackstack((Fragment) object);
    super.destroyItem(container, position, object);
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE marks every item as changed, so a data-set change destroys and recreates the
    // pages, which calls getItem again and adds new back-stack entries.
    return EditorialPlaylistsPageCoverAdapter.POSITION_NONE;
  }

  /**
   * Adds a backstack entry named after the fragment uuid
   * 
   * @param fragment
   */
  private void addToBackstack(BaseFragment fragment) {
    // This transaction holds no fragment operations; it only records a back-stack entry whose name
    // is the fragment's uuid, and commit schedules it instead of running it at once.
    FragmentTransaction trans = this.fragmentManager.beginTransaction();
    trans.addToBackStack(fragment.getUuid());
    trans.commit();
  }

  /**
   * Remove fragment through the fragment manager
   * 
   * @param fragment
   */
  private void removeFromToBackstack(Fragment fragment) {
    FragmentTransaction trans = this.fragmentManager.beginTransaction();
    // commit is asynchronous, so the fragment leaves the manager on a later pass of the main
    // thread.
    trans.remove(fragment);
    trans.commit();
  }

  /**
   * @return the parentBaseFragment
   */
  public EditorialPlaylistsPageFragment getParentBaseFragment() {
    return parentBaseFragment;
  }

  /**
   * @return the editorialPlaylistsPageCoverFragment
   */
  public EditorialPlaylistsPageCoverFragment getEditorialPlaylistsPageCoverFragment() {
    // Null until the pager has requested position 1.
    return editorialPlaylistsPageCoverFragment;
  }

  /**
   * @return the editorialPlaylistsPageLeftFragment
   */
  public EditorialPlaylistsPageLeftFragment getEditorialPlaylistsPageLeftFragment() {
    return editorialPlaylistsPageLeftFragment;
  }

  /**
   * @return the editorialPlaylistsPageRightFragment
   */
  public EditorialPlaylistsPageRightFragment getEditorialPlaylistsPageRightFragment() {
    return editorialPlaylistsPageRightFragment;
  }
}
