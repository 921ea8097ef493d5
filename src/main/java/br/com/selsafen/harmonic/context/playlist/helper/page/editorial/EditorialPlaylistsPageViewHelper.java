/*
 * Sets up and fills the views of an editorial playlist page: a media list whose inflated header
 * holds a cover view pager and whose footer holds a copy button. The constructor finds the views,
 * attaches listeners and then installs the cover adapter, in that order, because the later steps
 * use the views found first. Media data arrives through setAdapterMusic, which builds the list
 * adapter once and hands it to the paging scroll listener and the adapter observer. Cover images,
 * titles and button state are pushed into the view helpers of the pager's child fragments, reached
 * through the cover adapter and skipped when not yet created.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.custom.listview.CustomListView;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.image.LoadCompositeFourImages;
import br.com.selsafen.harmonic.common.view.SmartViewPager;
import br.com.selsafen.harmonic.context.playlist.adapter.EditorialPlaylistsPageCoverAdapter;
import br.com.selsafen.harmonic.context.playlist.adapter.EditorialPlaylistsPageMediaListAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.listener.EditorialPlaylistsCopyClickListener;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.infra.view.ListViewPageScrollListener;

import java.util.List;

public class EditorialPlaylistsPageViewHelper implements IViewHelper {

    private Button btCopiar;

    private EditorialPlaylistsPageMediaListAdapter adapterMedia;

    private CustomListView listViewMedia;

    private ProgressBar progress;

    private SmartViewPager viewPagerCover;

    private EditorialPlaylistsPageCoverAdapter coverAdapter;

    EditorialPlaylistsPageFragment fragment;

    private ListViewPageScrollListener listViewPageScrollListener;

    private CommonAdapterObserver commonAdapterObserver = new CommonAdapterObserver();

    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());

    public EditorialPlaylistsPageViewHelper(EditorialPlaylistsPageFragment fragment) {
        // Fails early on a null fragment, since every later step reads views and the model through
        // it.
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        findViewsById();
        setListeners();
        setCoverAdapter();
    }

    @Override
    public void findViewsById() {
        // Views come from the fragment's root layout, so that layout must already be inflated when
        // this helper is built.
        listViewMedia = fragment.getRootLayout().findViewById(R.id.lv_playlist_recomendada_page_music);
        progress = fragment.getRootLayout().findViewById(R.id.pb_listview);
        LayoutInflater li = LayoutInflater.from(AndroidAdapter.getContext());
        View header = li.inflate(R.layout.fragment_playlist_recomendada_page_header, null);
        View footer = li.inflate(R.layout.fragment_playlist_recomendada_page_footer, null);
        btCopiar = footer.findViewById(R.id.bt_playlist_recomendada_page_copiar);
        viewPagerCover = header.findViewById(R.id.view_pager_cover);
        // Header and footer are attached here, long before setAdapterMusic calls setAdapter, which
        // older ListView versions require.
        listViewMedia.addHeaderView(header);
        listViewMedia.addFooterView(footer);
    }

    @Override
    public void setListeners() {
        btCopiar.setOnClickListener(new EditorialPlaylistsCopyClickListener(fragment));

        listViewMedia.setOnItemClickListener(new EditorialPlaylistsPageMediaItemClickListener(this));

        listViewPageScrollListener = new ListViewPageScrollListener() {
            @Override
            public void callNextPage(int newOffset) {
                // Each page request asks for 20 items of the current model's playlist, starting at
                // the offset the listener computes.
                fragment.callEditorialPlaylistCommand(fragment.getModel().getUid(),
                        newOffset, 20);
            }
        };

        listViewMedia.setOnScrollListener(listViewPageScrollListener);
    }

    /**
     * Linear scan by uid that returns the first matching index, or -1 for an empty list or no
     * match.
     */
    final int findMediaPositionInMediaList(List<ExtendedMediaDTO> mediaList, ExtendedMediaDTO media) {
        for (int index = 0, max = mediaList.size(); index < max; index++) {
            if (mediaList.get(index).getUid().equals(media.getUid())) {
                return index;
            }
        }
        return -1; //not found
    }

    public CustomListView getListViewMusic() {
        return listViewMedia;
    }

    public EditorialPlaylistsPageMediaListAdapter getAdapterMusic() {
        return adapterMedia;
    }

    /**
     * Turns off the peeking side covers; setAdapterMusic turns them back on once data arrives.
     */
    public void disableShowSiblings(){
        if (viewPagerCover != null){
            viewPagerCover.setCanShowSiblings(false);
        }
    }

    /**
     * A null list is ignored. Later calls never pass their list to the existing adapter; they only
     * call notifyDataSetChanged, so the adapter keeps showing the list it was built with.
     */
    public void setAdapterMusic(List<EditorialPlaylistMediaDTO> editorialPlaylistList) {
        if (editorialPlaylistList != null) {
            if (adapterMedia == null) {
                adapterMedia = new EditorialPlaylistsPageMediaListAdapter(
                        AndroidAdapter.getContext(), R.layout.common_row_cover_playlist,
                        editorialPlaylistList, fragment);
                listViewMedia.setAdapter(adapterMedia);
            } else {
                adapterMedia.notifyDataSetChanged();
            }
            // The paging listener and the observer both get the current adapter again on every
            // call, so they never hold a stale one.
            listViewPageScrollListener.setAdapter(adapterMedia);
            //Set the new adapter into the observable object
            commonAdapterObserver.setAdapter(adapterMedia);
            viewPagerCover.setCanShowSiblings(true);
        }
    }

    /**
     * Must be paired with unregisterAdapterObserver so the observer does not outlive the page.
     */
    public void registerAdapterObserver() {
        commonAdapterObserver.register();
    }

    public void unregisterAdapterObserver() {
        commonAdapterObserver.unregister();
    }

    private void setCoverAdapter() {
        coverAdapter = new EditorialPlaylistsPageCoverAdapter(
                fragment.getChildFragmentManager(), fragment);
        viewPagerCover.setAdapter(coverAdapter);
        // The pager holds left, center and right pages, so a limit of 2 keeps both siblings of the
        // center alive.
        viewPagerCover.setOffscreenPageLimit(2); // A page equals centerPage and 2 siblings
        viewPagerCover.setCurrentItem(1); // Position the page in the center position
        DisplayMetrics dm = AndroidAdapter.getContext().getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen gives 1080 / 6 = 180, so the margin is -180 px and
        // the neighbouring covers overlap into view. Integer division drops remainders, so 1081 px
        // also gives -180.
        viewPagerCover.setPageMargin((dm.widthPixels / 6) * -1); // Negative margin to left and right sibling pages
    }

    /**
     * Returns null when the adapter or its cover fragment is missing, which is why callers check
     * before using the result.
     */
    public EditorialPlaylistsPageCoverViewHelper getEditorialPlaylistsPageCoverViewHelper() {
        return (coverAdapter != null && coverAdapter.getEditorialPlaylistsPageCoverFragment() != null)
                ? coverAdapter.getEditorialPlaylistsPageCoverFragment().getViewHelper() : null;
    }

    /**
     * A null dto or a cover fragment that is not ready leaves the cover unchanged.
     */
    public void setCover(EditorialPlaylistDTO dto) {
        if (dto != null && getEditorialPlaylistsPageCoverViewHelper() != null) {
            LoadCompositeFourImages.doLoad4Images(
                    imageUrlParser,
                    getEditorialPlaylistsPageCoverViewHelper().getLinearLayoutFourImages(),
                    dto.getImages());
        }
    }

    public void setCoverTitleAndSubtitle(EditorialPlaylistDTO dto) {
        if (dto != null && getEditorialPlaylistsPageCoverViewHelper() != null) {
            getEditorialPlaylistsPageCoverViewHelper().getTextViewPageName().setText(dto.getName());
            // The author line is set only when the profile has a non-empty name; otherwise
            // whatever text the view already holds stays. The result is the localized prefix, a
            // space, then the name.
            if (dto.getUserProfile() != null && (dto.getUserProfile().getName() != null && !dto.getUserProfile().getName().isEmpty())) {
                getEditorialPlaylistsPageCoverViewHelper().getTextViewPageAutor().setText(AndroidAdapter.getContext().getResources().getString(R.string.playlist_por) + " " + dto.getUserProfile().getName());
            }
        }
    }

    /**
     * Each of the three pager fragments that exists gets the same list, so the buttons on every
     * visible page stay consistent.
     */
    public void setViewPagerButtons(List<EditorialPlaylistMediaDTO> playlistMediaList) {
        if (coverAdapter != null && playlistMediaList != null) {
            if (coverAdapter.getEditorialPlaylistsPageCoverFragment() != null)
                coverAdapter.getEditorialPlaylistsPageCoverFragment().getViewHelper().playlistMediaListChanged(playlistMediaList);
            if (coverAdapter.getEditorialPlaylistsPageLeftFragment() != null)
                coverAdapter.getEditorialPlaylistsPageLeftFragment().getViewHelper().playlistMediaListChanged(playlistMediaList);
            if (coverAdapter.getEditorialPlaylistsPageRightFragment() != null)
                coverAdapter.getEditorialPlaylistsPageRightFragment().getViewHelper().playlistMediaListChanged(playlistMediaList);
        }
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public SmartViewPager getViewPagerCover() {
        return viewPagerCover;
    }

}
