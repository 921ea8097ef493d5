/*
 * Drives the collection screen's artist list. It binds the fragment's views, wraps an artist list
 * in a sectioned adapter, and draws a 27-letter side index whose touches scroll the list to a
 * letter group. poplulateSideview fills sideIndexList with one letter-and-row pair per run of
 * artists sharing a first letter, and displayListItem reads those pairs when Indextouch reports a
 * touch. Item clicks and the offline "play all" button go through AspectOnClickConnectivity's
 * around advice before they reach handleItemClick or playAllMediasOffline. sectionListAdapter must
 * be set, by setArtistCollectionAdapter or its setter, before an item click arrives.
 */
package br.com.selsafen.harmonic.context.collection.helper;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.eventdata.AlbumEventData;
import br.com.selsafen.harmonic.context.album.dto.AlbumContextDTO;
import br.com.selsafen.harmonic.context.collection.adapter.CollectionArtistListAdapter;
import br.com.selsafen.harmonic.context.collection.adapter.CollectionArtistSectionListAdapter;
import br.com.selsafen.harmonic.context.collection.adapter.CollectionArtistSectionListView;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.collection.util.AlphabetFormatter;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The lint suppression covers the locale-less toUpperCase used to pick each artist's index letter.
 */
@SuppressLint("DefaultLocale")
public class CollectionListViewHelper implements IViewHelper {

    // View
    private ProgressBar progressBar;
    /**
     * Holds one letter TextView per entry of indexLetters; poplulateSideview rebuilds its
     * children, and its touches go to Indextouch.
     */
    public LinearLayout sideIndex;
    /**
     * Refreshed from sideIndex.getHeight() on every touch, so it follows layout changes.
     */
    public int sideIndexHeight;
    /**
     * Each entry is {letter String, Integer row}, one per run of consecutive artists sharing a
     * first letter; the same letter gets two entries if its artists are not adjacent.
     */
    private List<Object[]> sideIndexList = new ArrayList<Object[]>();
    public int sideIndexSize;
    /**
     * The letters are drawn in this order with equal weight, which is why displayListItem divides
     * the bar's height evenly by this length.
     */
    private String indexLetters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private CollectionListFragment fragment;
    private CollectionArtistSectionListAdapter sectionListAdapter;

    private CollectionArtistSectionListView sectionListView;

    private CollectionArtistListAdapter listAdapter;

    private SmoothProgressBar progressOffline;

    private Button btPlayAll;

    /**
     * Helper constructor.
     */
    public CollectionListViewHelper(CollectionListFragment fragment) {
        Validator.notNull(fragment, "fragment");

        this.fragment = fragment;

        // Views must be bound first, because setListeners attaches listeners to them.
        this.findViewsById();
        this.setListeners();
    }

    @Override
    public void findViewsById() {
        // Requires the fragment's root layout to be inflated already; a missing id leaves the
        // field null, and setListeners then fails on it.
        sectionListView = (CollectionArtistSectionListView) fragment.getRootLayout().findViewById(
                R.id.lv_collection_list_view);
        progressBar = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_collection_list);
        sideIndex = (LinearLayout) fragment.getRootLayout().findViewById(R.id.ll_collection_list_index);
        progressOffline = (SmoothProgressBar) fragment.getRootLayout().findViewById(R.id.pb_offline);
        btPlayAll = (Button) fragment.getRootLayout().findViewById(R.id.bt_play_all);
    }

    @Override
    public void setListeners() {
        sectionListView.setOnItemClickListener(new ListItemClick(this));
        sideIndex.setOnTouchListener(new Indextouch());
        // The play-all button is shown and wired only when the user is offline; otherwise its
        // visibility stays as the layout declares it.
        if (!UserTools.isUserOnline(AndroidAdapter.getContext())) {
            btPlayAll.setVisibility(View.VISIBLE);
            btPlayAll.setOnClickListener(new PlayAllClickListener(this));
        }
    }

    /**
     * Runs on a new thread to read and parse the offline media list. When at least one media is
     * found, it dispatches a playlist-creation event that starts playing at position 0, with SYNC
     * as the consumption origin.
     */
    final void playAllMediasOffline() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                List<ExtendedMediaDTO> mediasDTOList = ExtendedMediaDTOParser.parseMediaEntityList(
                        OfflinePeterGriffin.getInstance().getOfflineMediaList());

                if (mediasDTOList.size() > 0) {
                    PlaylistMediaEventDTO playlistMediaEventDTO = new PlaylistMediaEventDTO();
                    playlistMediaEventDTO.setPosition(0);
                    playlistMediaEventDTO.setPlayPositionWhenReady(true);
                    playlistMediaEventDTO.setMediaList(mediasDTOList);
                    playlistMediaEventDTO.setConsumeOriginType(ConsumeOriginType.SYNC);

                    PlaylistMediaEventData playlistMediaEventData = new PlaylistMediaEventData(
                            EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, fragment.getActivity());
                    playlistMediaEventData.setParam(playlistMediaEventDTO);
                    EventListenerDispatcher.getInstance().dispatch(playlistMediaEventData);
                }
                // The feedback dialog must be shown on the main thread, so it is posted there; it
                // is posted whether or not any media was found.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getFragmentManager());
                    }
                });

            }
        };
        thread.start();
    }

    /**
     * Item click listener whose body is run through the connectivity around advice.
     */
    static class ListItemClick implements AdapterView.OnItemClickListener {
        /**
         * Built once per class load by preClinit; it describes onItemClick's signature and is
         * reused for the join point made on each click.
         */
        private static JoinPoint.StaticPart onItemClickJoinPoint = null;
        final CollectionListViewHelper helper;

        static {
            preClinit();
        }

        ListItemClick(CollectionListViewHelper helper) {
            this.helper = helper;
        }

        private static void preClinit() {
            Factory factory = new Factory("CollectionListViewHelper.java", ListItemClick.class);
            onItemClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick",
                            "br.com.selsafen.harmonic.context.collection.helper.CollectionListViewHelper$ListItemClick",
                            "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "",
                            "void"),
                    199);
        }

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // Each click packs this listener, its arguments (position and id boxed) and a new join
            // point into a closure. The advice decides whether the closure runs handleItemClick,
            // and any Throwable from it is rethrown unchanged.
            try {
                JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                        new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)});
                AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
                Object[] state = {this, adapter, view, Conversions.intObject(position), Conversions.longObject(id),
                        joinPoint};
                connectivity.onItemClickAround(new ListItemClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        static final void handleItemClick(ListItemClick listItemClick, AdapterView<?> adapter, View view,
                int position, long id, JoinPoint joinPoint) {

            // Section header rows are ignored. An artist row opens the album list, keyed by the
            // artist's uid and flagged as collection context.
            if (!listItemClick.helper.sectionListAdapter.isSection(position)) {

                ArtistDTO artistDTO = (ArtistDTO) adapter.getItemAtPosition(position);

                AlbumContextDTO albumContextDTO = new AlbumContextDTO();
                albumContextDTO.setUid(artistDTO.getUid());
                albumContextDTO.setCollectionContext(true);

                AlbumEventData albumEventData = new AlbumEventData(EventsEnum.OPEN_ALBUM_LIST_FRAGMENT, albumContextDTO,
                        listItemClick.helper.fragment.getActivity());

                EventListenerDispatcher.getInstance().dispatch(albumEventData);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Maps a touch height to the letter drawn there and scrolls to that letter's entry of
     * sideIndexList. For example, a height of 540 with the 27 letters gives 20 px per letter, so
     * y = 50 selects "C". A letter without artists does not scroll.
     */
    private void displayListItem(float indexY) {
        sideIndexHeight = sideIndex.getHeight();
        // calculate position
        double pixelPerIndexItem = (double) sideIndexHeight / indexLetters.length;
        int letterPosition = (int) (indexY / pixelPerIndexItem);

        // A touch below the last letter is ignored.
        for (Object[] indexItem : sideIndexList) {
            // Every matching entry scrolls, so when a letter has several entries the last one
            // decides the final position.
            if (letterPosition < indexLetters.length && indexLetters[letterPosition].equals(indexItem[0])) {
                sectionListView.setSelectionFromTop((Integer) indexItem[1], 0);
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity or the list is null or empty, so the previous
     * adapter and side index stay in place.
     */
    public void setArtistCollectionAdapter(final List<ArtistDTO> artistList) {
        if (fragment.getActivity() != null && artistList != null && !artistList.isEmpty()) {
            CollectionArtistListAdapter adapter =
                    new CollectionArtistListAdapter(AndroidAdapter.getContext(),
                            R.layout.fragment_collection_list_row_adapter, artistList, fragment);
            sectionListAdapter =
                    new CollectionArtistSectionListAdapter(fragment.getActivity().getLayoutInflater(), adapter);
            sectionListView.setAdapter(sectionListAdapter);

            poplulateSideview(artistList);
        }

    }

    /**
     * Rebuilds both the drawn letters and sideIndexList from scratch, so it can be called again
     * for a new list. Each artist name must be non-empty, since its first character is taken.
     */
    public void poplulateSideview(List<ArtistDTO> artistList) {

        List<String> alphabetString = Arrays.asList(indexLetters);

        AlphabetFormatter alphabetFormatter = new AlphabetFormatter();
        List<String> indexAvaliable = new ArrayList<String>();

        String lastLetter = "";
        int subindex = 0;

        sideIndex.removeAllViews();
        sideIndexList.clear();

        for (int i = 0, size = artistList.size(); i < size; i++) {
            Object[] indexItem = new Object[2];
            // The group key is the name's first character, upper-cased and then passed through
            // AlphabetFormatter.removeAccents.
            String letter =
                    alphabetFormatter.removeAccents(artistList.get(i).getName().substring(0, 1).toUpperCase());
            if (!letter.equals(lastLetter)) {
                lastLetter = letter;
                indexItem[0] = lastLetter;
                // This is the group's first artist index plus one extra row for each earlier
                // group. For example, artists A,A,A,B put B at 3+1=4, which matches a list that
                // shows a header row before each group.
                indexItem[1] = (i + subindex);
                subindex++;
                if (!sideIndexList.contains(indexItem)) {
                    sideIndexList.add(indexItem);
                }
                if (!indexAvaliable.contains(letter)) {
                    indexAvaliable.add(lastLetter);
                }
            }

        }

        // All 27 letters are drawn whatever the data, so the touch arithmetic stays valid; letters
        // that have artists are white and the rest use the half-alpha color.
        for (String index : alphabetString) {
            if (indexAvaliable.contains(index)) {
                sideIndex.addView(setTextViewSideBar(Color.WHITE, index));
            } else
                sideIndex.addView(setTextViewSideBar(AndroidAdapter.getContext().getResources().getColor(R.color.white_alpha_50), index));

        }

        // Counts the letter groups, not the letters drawn.
        sideIndexSize = sideIndexList.size();

    }

    /**
     * color receives a color value, which goes straight to setTextColor.
     */
    public TextView setTextViewSideBar(int color, String letter) {
        TextView letterText = new TextView(fragment.getActivity());
        letterText.setText(letter);
        letterText.setSingleLine(true);
        letterText.setHorizontallyScrolling(false);
        letterText.setTypeface(null, Typeface.NORMAL);
        letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AndroidAdapter.getContext().getResources().getDimension(R.dimen.fragment_collection_list_index_letter_size));
        letterText.setTextColor(color);
        // Weight 1 with wrap_content gives each letter an equal share of the bar, which is the
        // layout displayListItem's height division assumes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        letterText.setLayoutParams(params);
        letterText.setPadding(10, 0, 10, 0);

        return letterText;
    }

    /**
     * ACTION_DOWN and ACTION_MOVE highlight the bar and scroll to the touched letter; any other
     * action, such as ACTION_UP or ACTION_CANCEL, clears the highlight.
     */
    private class Indextouch implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                sideIndex.setBackgroundResource(R.drawable.rounded_rectangle_shape);
                float sideIndexX = event.getX();
                float sideIndexY = event.getY();

                // A touch with an X or Y coordinate of 0 or less does not scroll the list.
                if (sideIndexX > 0 && sideIndexY > 0) {
                    displayListItem(sideIndexY);
                }

            } else {
                sideIndex.setBackgroundColor(Color.TRANSPARENT);
            }
            // Consuming every event keeps the ACTION_MOVE stream coming to this listener while the
            // finger drags along the bar.
            return true;
        }

    }

    /**
     * Posts to the main looper so callers on any thread can toggle the bar; nothing happens if the
     * fragment has no activity at call time. False sets GONE, so the bar takes no space.
     */
    public void showProgressBar(final boolean isLoad) {

        if (fragment.getActivity() != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int visibility = isLoad ? View.VISIBLE : View.GONE;
                    progressBar.setVisibility(visibility);
                }
            });
        }

    }

    /**
     * @return the progressBar
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * @return the sideIndex
     */
    public LinearLayout getSideIndex() {
        return sideIndex;
    }

    /**
     * @return the sectionListAdapter
     */
    public CollectionArtistSectionListAdapter getSectionListAdapter() {
        return sectionListAdapter;
    }

    /**
     * @param sectionListAdapter the sectionListAdapter to set
     */
    public void setSectionListAdapter(CollectionArtistSectionListAdapter sectionListAdapter) {
        this.sectionListAdapter = sectionListAdapter;
    }

    /**
     * @return the sectionListView
     */
    public CollectionArtistSectionListView getSectionListView() {
        return sectionListView;
    }

    /**
     * @return the listAdapter
     */
    public CollectionArtistListAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * @param listAdapter the listAdapter to set
     */
    public void setListAdapter(CollectionArtistListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    /**
     * @return the progressOffline
     */
    public SmoothProgressBar getProgressOffline() {
        return progressOffline;
    }

    /**
     * @return the btPlayAll
     */
    public Button getBtPlayAll() {
        return btPlayAll;
    }
}
