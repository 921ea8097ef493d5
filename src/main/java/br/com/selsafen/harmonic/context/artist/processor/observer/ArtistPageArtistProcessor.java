/*
 * Refreshes the artist page's header controls once the fragment's model holds an artist. When
 * match accepts the "ARTIST_CHANGED" key, execute reads the artist DTO from the model and works
 * through the view helper. It validates the radio button against the artist and installs the cover
 * adapter. It labels the albums and videos buttons with counts built by ArtistUtil, disables
 * either button when its count is zero, then makes all three buttons visible. With no artist in
 * the model nothing happens, so the buttons keep whatever visibility they had.
 */
package br.com.selsafen.harmonic.context.artist.processor.observer;

import android.view.View;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.artist.util.ArtistUtil;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ArtistPageArtistProcessor implements IMatchProcessor {

    private ArtistPageFragment fragment;

    public ArtistPageArtistProcessor(ArtistPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("ARTIST_CHANGED");
    }

    @Override
    public Object execute() {

        // The DTO is read once here; a null artist skips every step below, and execute returns
        // null in either case.
        ArtistDTO dto = fragment.getModel().getArtistDTO();

        if (dto != null) {


            if (fragment.getModel().getArtistDTO() != null) {
                fragment
                        .getViewHelper()
                        .getViewValidator()
                        .validateArtist(
                                fragment.getModel().getArtistDTO(),
                                ViewValidator.ButtonType.RADIO,
                                fragment.getViewHelper().getBtStartRadio());
            }

            fragment.getViewHelper().setCoverAdapter();

            fragment
                    .getViewHelper()
                    .getBtAlbums()
                    .setText(ArtistUtil.concatAlbumsAmount(dto, R.string.artist_page_albums_button, R.string.artist_page_album_button));

            fragment
                    .getViewHelper()
                    .getBtVideos()
                    .setText(ArtistUtil.concatVideosAlbumAmount(dto, R.string.artist_page_videos_button, R.string.artist_page_video_button));


            // The albums button is disabled only when the map exists, has an AUDIO entry and that
            // entry is exactly 0. An AUDIO count of 0 disables it, while a count of 3, a missing
            // key or a null map leaves it as it was.
            if (dto.getAlbumsAmount() != null && dto.getAlbumsAmount().get(MediaType.AUDIO) != null && dto.getAlbumsAmount().get(MediaType.AUDIO) == 0) {
                ViewUtil.enableDisableView(fragment.getViewHelper().getBtAlbums(), false);
            }


            // The same rule applies to the videos button, but the count comes from the media
            // counts keyed by VIDEO rather than from the album counts.
            if (dto.getMediasAmount() != null && dto.getMediasAmount().get(MediaType.VIDEO) != null && dto.getMediasAmount().get(MediaType.VIDEO) == 0) {
                ViewUtil.enableDisableView(fragment.getViewHelper().getBtVideos(), false);
            }



            // Visibility is set after the enable/disable calls, so a button with a zero count
            // still becomes visible in the state chosen above.
            fragment.getViewHelper().getBtAlbums().setVisibility(View.VISIBLE);
            fragment.getViewHelper().getBtVideos().setVisibility(View.VISIBLE);
            fragment.getViewHelper().getBtStartRadio().setVisibility(View.VISIBLE);
        }

        return null;
    }
}
