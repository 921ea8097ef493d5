/*
 * Manages the play queue panel at the bottom of the player. The constructor looks up the queue
 * list, artist text and progress bar in the root layout, and adds an inflated footer whose clear
 * button gets a ClearPlaylistClickListener. setMediaQueueAdapter installs or extends a
 * MediaQueueAdapter from the current media list and hides the progress bar. Item taps go through
 * AspectOnClickConnectivity via ItemClickClosure to onItemClick_aroundBody0, which either moves
 * the playlist to the tapped entry or, when the behaviour is SHOW, seeks within playback.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.playercontext.adapter.MediaQueueAdapter;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BottomContentViewHelper implements AdapterView.OnItemClickListener {

    /**
     * Built once in the static initializer and shared by every item tap's JoinPoint.
     */
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    /**
     * Package-private so that ClearPlaylistClickListener can call the fragment through this
     * helper.
     */
    PlayerFragment fragment;
    private View rootLayout;

    private ListView listPlayQueue;
    private TextView txtArtistName;
    private ProgressBar progressPlaylist;
    private Button clearPlaylist;
    private MediaQueueAdapter adapter;
    /**
     * Refreshed on every non-null setMediaQueueAdapter call; it decides whether an item tap
     * changes track or seeks.
     */
    private boolean isPlayingShow = false;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BottomContentViewHelper.java", BottomContentViewHelper.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "br.com.selsafen.harmonic.playercontext.helper.BottomContentViewHelper",
                "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 154);
    }

    public BottomContentViewHelper(PlayerFragment fragment, View rootLayout) {

        Validator.notNull(fragment, "fragment");
        Validator.notNull(rootLayout, "rootLayout");

        this.fragment = fragment;
        this.rootLayout = rootLayout;

        // Order matters: setListeners uses clearPlaylist, which findViewsById assigns from the
        // footer.
        findViewsById();
        setListeners();
    }

    @SuppressLint("InflateParams")
    private void findViewsById() {

        // Inflated with no parent, which is why the lint warning is suppressed, because the
        // ListView takes the view as a footer and not as a child of a layout.
        View footer = LayoutInflater
                .from(AndroidAdapter.getContext())
                .inflate(
                        R.layout.full_player_bottom_content_footer,
                        null);

        // rootLayout
        listPlayQueue = (ListView) rootLayout.findViewById(R.id.list_playqueue);
        txtArtistName = (TextView) rootLayout.findViewById(R.id.txt_artist_name);
        progressPlaylist = (ProgressBar) rootLayout.findViewById(R.id.progress_playqueue);

        // footer
        clearPlaylist = (Button) footer.findViewById(R.id.bt_playlist_excluir);
        // Because this runs in the constructor, the footer is in place before createAdapter sets
        // any adapter.
        listPlayQueue.addFooterView(footer);
    }

    public void setMediaQueueAdapter(List<ExtendedMediaDTO> mediaDTOList) {
        // A null list leaves the adapter, isPlayingShow and the progress bar as they were.
        if (mediaDTOList != null) {

            String actualBehaviourName = PlaylistManager.getInstance().getBehaviourName();

            this.isPlayingShow = actualBehaviourName.equals("SHOW");

            if("RADIO".equals(actualBehaviourName)){
                // A radio queue only grows, so new items are appended while the head stays the same
                if (adapter == null || adapter.isEmpty() || mediaDTOList.isEmpty() || !adapter.getItem(0).getUid().equals(mediaDTOList.get(0).getUid())) {
                    createAdapter(mediaDTOList);
                } else {
                    // Example: the adapter holds 3 items and the new list has 5 items with the
                    // same first uid, so subList(3, 5) appends the last two. This path needs the
                    // new list to be at least as long as the adapter.
                    adapter.addAll(mediaDTOList.subList(adapter.getCount(), mediaDTOList.size()));
                    notifyAdapterMediaQueue();
                }
            }else{
                createAdapter(mediaDTOList);
            }
        }
    }

    /**
     * Every call replaces the adapter with a new one around the given list, registers this helper
     * again as the item click listener, and hides the loading spinner.
     */
    private void createAdapter(List<ExtendedMediaDTO> mediaDTOList) {
        adapter = new MediaQueueAdapter(AndroidAdapter.getContext(), R.layout.full_player_music_queue_item, mediaDTOList, this.fragment);
        listPlayQueue.setAdapter(adapter);
        listPlayQueue.setOnItemClickListener(this);
        progressPlaylist.setVisibility(View.GONE);
    }

    public ListView getListPlaylist() {
        return listPlayQueue;
    }

    public TextView getTxtArtistName() {
        return txtArtistName;
    }

    public ProgressBar getProgressPlaylist() {
        return progressPlaylist;
    }

    public void notifyAdapterMediaQueue() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebinds only the rows on screen and does not notify the whole data set. Adapter row i is
     * drawn into the child at i minus the first visible position, so first=10 and last=13 redraw
     * rows 10 to 13 into children 0 to 3. Each call is posted to the main looper, so it runs on
     * the UI thread.
     */
    public void notifyAdapterMediaQueueOnlyOnVisiblePositions() {
        if (adapter != null && listPlayQueue != null) {
            final int firstVisibilPosition = listPlayQueue.getFirstVisiblePosition();
            int last = listPlayQueue.getLastVisiblePosition();
            // A negative last position means no row is shown. The bound i < getCount keeps the
            // footer row, whose position follows the last item, out of the loop.
            if (last > -1) {
                for (int i = firstVisibilPosition; i <= last && i < adapter.getCount(); i++) {
                    final int finalIndex = i;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The returned view is discarded, so the refresh shows only if getView
                            // updates the row it is given in place.
                            adapter.getView(finalIndex, listPlayQueue.getChildAt(finalIndex - firstVisibilPosition), listPlayQueue);
                        }
                    });
                }
            }
        }
    }

    /**
     * Position and id are boxed with Conversions because the join point and the closure carry
     * arguments as Objects. ItemClickClosure reads them back in the same slot order: helper,
     * adapter, view, position, id, join point.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        try {
            // The click body runs through the connectivity aspect
            JoinPoint point = Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point};
            connectivity.onItemClickAround(new ItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onItemClick_aroundBody0(BottomContentViewHelper helper, AdapterView adapter, View view,
            int position, long id, JoinPoint point) {
        // Outside SHOW mode the playlist jumps to the tapped position.
        if (!helper.isPlayingShow) {
            PlaylistManager.getInstance().goToPosition(position);
        } else {
            // A null item, as the footer row returns, means no seek happens.
            ExtendedMediaDTO itemAtPosition = (ExtendedMediaDTO) adapter.getItemAtPosition(position);
            if (itemAtPosition != null) {
                // The item's duration is multiplied by 1000 before the seek, so 90 becomes 90000.
                int positionToSeek = (itemAtPosition.getDuration()) * 1000;
                PlayerManager.getInstance().seek(positionToSeek);
            }
        }
    }

    private void setListeners() {

        // The listener keeps this helper so that its click can reach the fragment.
        this.clearPlaylist.setOnClickListener(new ClearPlaylistClickListener(this));
    }

    public MediaQueueAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
