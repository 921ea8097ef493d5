/*
 * Binds the offline download management screen: it looks up the header and list views of
 * OfflineManageDownloadFragment, wires the three click listeners of this package, and feeds the
 * list adapter. The constructor must run findViewsById before setListeners, because the listeners
 * are attached to views that findViewsById assigns. The listeners read package-private fields
 * directly: fragment, adapter, mediaListDTOInAdapter, btStartPause and lastClickToPlayMusic, and
 * the item listener also writes lastClickToPlayMusic. setOfflineManageAdapter creates the adapter
 * on its first call and on later calls only redraws the visible rows.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.CustomListViewSmartphone;
import br.com.selsafen.harmonic.context.offline.adapter.OfflineManageDownloadAdapter;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.Date;
import java.util.List;

public class OfflineManageDownloadViewHelper implements IViewHelper{

    OfflineManageDownloadFragment fragment = null;

    OfflineManageDownloadAdapter adapter = null;

    /**
     * Copy of the media given to the adapter, filled only when the adapter is first created; the
     * item listener wraps this list to build playlists.
     */
    MediaListDTO mediaListDTOInAdapter = new MediaListDTO();

    private TextView tvQuantityFrom = null;

    private TextView tvQuantityTo = null;

    private ProgressBar pbOfflineItems = null;

    Button btStartPause = null;

    private CustomListViewSmartphone lvOfflineList = null;

    private Button btOfflineItemsList = null;

    private LinearLayout llTop = null;

    private LinearLayout llBotton = null;

    private ProgressBar pbLoading = null;

    /**
     * Time of the last accepted play tap, written by OfflineItemClickListener; starts at
     * construction time.
     */
    Date lastClickToPlayMusic = new Date();

    public OfflineManageDownloadViewHelper(OfflineManageDownloadFragment fragment) {
        // The fragment is dereferenced at once by findViewsById, so it is checked first.
        Validator.notNull(fragment, "fragment");

        this.fragment = fragment;
        // Must precede setListeners, which calls methods on the buttons and list that this
        // assigns.
        findViewsById();
        setListeners();
    }

    @Override
    public void setListeners() {
        btStartPause.setOnClickListener(new StartPauseClickListener(this));
        btOfflineItemsList.setOnClickListener(new OpenListClickListener(this));
        lvOfflineList.setOnItemClickListener(new OfflineItemClickListener(this));
    }

    /**
     * Linear search that returns the first index whose uid equals the target's, or -1. Example:
     * uids [a, b, c] with target b gives 1. An entry with a null uid throws NullPointerException
     * when reached.
     */
    final int findMediaPositionInsideDownloadedMediaList( List<ExtendedMediaDTO> downloadedMediaList, MediaDTO mediaToFindPosition){
        final int sizeOfList = downloadedMediaList.size();
        int position = -1;
        for(int i = 0; i < sizeOfList; i++){
            ExtendedMediaDTO extendedMedia = downloadedMediaList.get(i);
            if(extendedMedia.getUid().equals(mediaToFindPosition.getUid())){
                position = i;
                break;
            }
        }

        return position;
    }

    @Override
    public void findViewsById() {

        // Inflated without a parent; it joins the view tree only when it is added as the list
        // header below.
        llTop = (LinearLayout) LayoutInflater.from(AndroidAdapter.getContext()).inflate(R.layout.fragment_offline_music_manage_header, null);

        // The quantity views and the start/pause button live inside the header, so they are looked
        // up on llTop and not on the fragment root.
        tvQuantityFrom = (TextView) llTop.findViewById(R.id.tv_offline_music_manage_quantity_from);

        tvQuantityTo = (TextView) llTop.findViewById(R.id.tv_offline_music_manage_quantity_to);

        pbOfflineItems = (ProgressBar) llTop.findViewById(R.id.pb_offline_music_manage_quantity);

        btStartPause = (Button) llTop.findViewById(R.id.bt_offline_music_manage_start_pause);

        // The list, open-list button, loading bar and bottom bar come from the fragment's root
        // layout.
        lvOfflineList = (CustomListViewSmartphone)fragment.getRootLayout().findViewById(R.id.lv_offline_music_manage);

        btOfflineItemsList = (Button) fragment.getRootLayout().findViewById(R.id.bt_offline_music_manage_open_fragment_list);

        pbLoading = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_offline_manage);

        llBotton = (LinearLayout) fragment.getRootLayout().findViewById(R.id.ll_offline_music_manage_bottom);


        // The header takes list position 0, which is why OfflineItemClickListener skips position 0
        // and subtracts one before reading the adapter. It is added here, before
        // setOfflineManageAdapter sets any adapter.
        lvOfflineList.addHeaderView(llTop);

        // The label shows pause only when the service is both started and downloading, and start
        // otherwise.
        if(OfflinePeterGriffin.getInstance().isServiceStarted() && OfflinePeterGriffin.getInstance().isServiceDownloading()){
            btStartPause.setText(R.string.offline_manage_service_pause);
        }
        else{
            btStartPause.setText(R.string.offline_manage_service_start);
        }
    }

    public void setOfflineManageAdapter(MediaListDTO mediaListDTO) {
        if(adapter == null){
            adapter = new OfflineManageDownloadAdapter(AndroidAdapter.getContext(),R.layout.fragment_offline_music_manage_item,mediaListDTO,fragment);

            lvOfflineList.setAdapter(adapter);
            // The copy is made only once; later calls don't update it, so it keeps the first
            // list's contents.
            mediaListDTOInAdapter.addAll(mediaListDTO);
        }
        else{
            // Later calls ignore mediaListDTO and rebind each visible row in place by passing its
            // current child view to getView. Example: first visible 3 and last 7 reach children 0
            // to 4.
            int indexToStartFrom = lvOfflineList.getFirstVisiblePosition();

            int indexToEndWith = lvOfflineList.getLastVisiblePosition();

            // Keeps the last index from passing the helper adapter's count.
            if(indexToEndWith > getAdapter().getCount()){
                indexToEndWith =  getAdapter().getCount();
            }

            for(int i = indexToStartFrom; i <= indexToEndWith; i ++) {
                View convertedView = lvOfflineList.getChildAt(i-indexToStartFrom);
                lvOfflineList.getAdapter().getView(i, convertedView, lvOfflineList);
            }
        }
    }

    public OfflineManageDownloadFragment getFragment(){
        return this.fragment;
    }


    public TextView getTvQuantityFrom() {
        return tvQuantityFrom;
    }

    public TextView getTvQuantityTo() {
        return tvQuantityTo;
    }

    public ProgressBar getPbOfflineItems() {
        return pbOfflineItems;
    }

    public Button getBtStartPause() {
        return btStartPause;
    }

    public CustomListViewSmartphone getLvOfflineList() {
        return lvOfflineList;
    }

    public Button getBtOfflineItemsList() {
        return btOfflineItemsList;
    }

    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    public LinearLayout getLlTop() {
        return llTop;
    }

    public LinearLayout getLlBotton() {
        return llBotton;
    }

    public OfflineManageDownloadAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only assigns the field: the list view keeps its current adapter, and the next
     * setOfflineManageAdapter call takes the refresh branch.
     */
    public void setAdapter(OfflineManageDownloadAdapter adapter) {
        this.adapter = adapter;
    }
}
