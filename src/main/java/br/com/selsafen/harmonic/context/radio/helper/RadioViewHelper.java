/*
 * Holds the radio screen's list, progress bar and genre adapter. The constructor looks up the
 * views in the fragment's root layout and installs the click listener, so the layout must already
 * be inflated. A row click turns the highlight into a genre radio playlist event, dispatches it
 * and refreshes the list shortly after. setRadioGenreAdapter creates the adapter on the first
 * non-empty batch and appends later batches, and notifyPlayerStatusChangedToAdapter redraws rows
 * when the player changes.
 */
package br.com.selsafen.harmonic.context.radio.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.radio.adapter.RadioGenreAdapter;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

/**
 * Classe responsável por manter os objetos gráficos para a tela de rádios
 * 
 */
public class RadioViewHelper implements IViewHelper {

  /**
   * Owning fragment; supplies the root layout, the activity for events and the class name for
   * analytics.
   */
  RadioFragment fragment;
  private ListView listViewRadio;
  private ProgressBar progressBar;
  private RadioGenreAdapter radiosAdapter;

  /**
   * Constructor.
   * 
   * @param fragment fragment
   */
  public RadioViewHelper(RadioFragment fragment) {
    // Checked up front because findViewsById and the listener dereference the fragment right away.
    Validator.notNull(fragment, "fragment");
    this.fragment = fragment;
    // Views must be found before setListeners, which attaches to listViewRadio.
    findViewsById();
    setListeners();
  }

  /*
   * (non-Javadoc)
   * 
   * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#findViewsById()
   */
  @Override
  public void findViewsById() {
    listViewRadio = (ListView) fragment.getRootLayout().findViewById(R.id.list_genres);
    progressBar = (ProgressBar) fragment.getRootLayout().findViewById(R.id.progress_bar);
  }

  /*
   * (non-Javadoc)
   * 
   * @see br.com.selsafen.infra.mvc.base.helper.IViewHelper#setListeners()
   */
  @Override
  public void setListeners() {
    listViewRadio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        GoogleAnalyticsTracker
            .trackAnalyticsAction(fragment.getClass().getSimpleName(), "Radios", "clickPlayRadio" + String.valueOf(position+1), null);
        HighlightDTO highlight = (HighlightDTO) parent.getItemAtPosition(position);
        // Assumes each row's reference object is a GenreRelatedDTO.
        GenreRelatedDTO radioGenre = (GenreRelatedDTO) highlight.getReferenceObjectCast();
        PlaylistRadioEventDTO infoPlaylist = new PlaylistRadioEventDTO();
        // The event asks for immediate playback of a GENRE radio identified by the genre uid and
        // labelled with its name.
        infoPlaylist.setPlayWhenReady(true);
        infoPlaylist.setRadioType(RadioTypeEnum.GENRE);
        infoPlaylist.setUid(radioGenre.getUid());
        infoPlaylist.setRadioLabel(radioGenre.getName());
        PlaylistRadioEventData eventData =
            new PlaylistRadioEventData(EventsEnum.PLAYLIST_CREATE_RADIO_BEHAVIOUR, infoPlaylist,
                fragment.getActivity());
        EventListenerDispatcher.getInstance().dispatch(eventData);
        notifyClick();
      }
    });
  }

  /**
   * Notifica o Adapter após um delay de 500ms depois do clique em uma rádio
   */
  final void notifyClick() {
    if (radiosAdapter != null) {
      // Runs on the main looper 500 ms later; if no adapter has been set yet, nothing is
      // scheduled.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

        @Override
        public void run() {
          radiosAdapter.notifyDataSetChanged();
        }
      }, 500);
    }
  }

  /**
   * Seta um adapter a lista de Radios ou adiciona os itens ao adapter existente
   * 
   * @param radios List de {@link HighlightDTO}
   */
  public void setRadioGenreAdapter(List<HighlightDTO> radios) {
    // Null or empty batches are ignored, so an empty first result leaves no adapter and the notify
    // methods do nothing.
    if (radios != null && !radios.isEmpty()) {
      if (radiosAdapter == null) {
        radiosAdapter =
            new RadioGenreAdapter(AndroidAdapter.getContext(), R.layout.fragment_radio_item, radios,
                fragment);
        listViewRadio.setAdapter(radiosAdapter);
      } else {
        // Appends at the end of the adapter's list: with 10 rows and a batch of 5, the new items
        // land at positions 10 to 14.
        radiosAdapter.getRadioList().addAll(radiosAdapter.getRadioList().size(), radios);
        radiosAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Retorna a instância de {@link ProgressBar}
   * 
   * @return {@link ProgressBar}
   */
  public ProgressBar getProgressBar() {
    return progressBar;
  }

  /**
   * Notifica o adapter sobre a mudança de estado do Player
   */
  public void notifyPlayerStatusChangedToAdapter() {
    // Guarded because player changes can arrive before any radios have been shown.
    if (radiosAdapter != null) {
      radiosAdapter.notifyDataSetChanged();
    }
  }
}
