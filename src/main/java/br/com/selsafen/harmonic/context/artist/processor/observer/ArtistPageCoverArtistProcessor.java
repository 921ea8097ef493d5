/*
 * Shows the artist's name and loads a rounded artist image on the cover fragment when match
 * accepts "ARTIST_CHANGED". execute reads the artist DTO from the parent fragment's model and sets
 * the name text. If the artist has at least one image, it posts work to the image view that parses
 * the first image's path into a URL. That work then runs a GetRoundedImageCommand through a
 * command proxy, with the fragment handed to the command as its IRepositoryListener. An exception
 * while creating or executing the command is reported through the fragment's error manager, but
 * only while its activity is running.
 */
package br.com.selsafen.harmonic.context.artist.processor.observer;

import android.widget.ImageView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.bo.common.command.GetRoundedImageCommand;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageCoverFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class ArtistPageCoverArtistProcessor implements IMatchProcessor {

    private ArtistPageCoverFragment fragment;
    /**
     * The parser is built once per processor from the application context and is reused for every
     * image URL.
     */
    private ImageUrlParser imageUrlParser;

    public ArtistPageCoverArtistProcessor(ArtistPageCoverFragment fragment) {
        this.imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("ARTIST_CHANGED");
    }

    @Override
    public Object execute() {

        final ArtistDTO dto = fragment.getParentBaseFragment().getModel().getArtistDTO();

        if (dto != null) {

            fragment.getViewHelper().getTxtArtistName().setText(dto.getName());

            if (dto.getImages() != null && !dto.getImages().isEmpty()) {

                final ImageView img = fragment.getViewHelper().getImgArtist();

                // View.post defers the parse and the command start to a later pass of the view's
                // message queue, not during execute. Only the first image in the list is used.
                img.post(new Runnable() {
                    @Override
                    public void run() {
                        getRoundedImageArtist(imageUrlParser.parse(dto.getImages().get(0).getPath(), img));
                    }
                });


            }
        }

        return null;
    }

    private void getRoundedImageArtist(String imageUrl) {
        // The four constructor arguments line up position by position with the four declared
        // types: the fragment as listener, the image URL, and two null strings. The two lists must
        // stay aligned.
        CommandCreatorParams<GetRoundedImageCommand, Void> params = new CommandCreatorParams.Builder<GetRoundedImageCommand, Void>()
                .commandClass(GetRoundedImageCommand.class)
                .commandConstructorParameters(fragment, imageUrl, null, null)
                .commandConstructorParameterTypes(IRepositoryListener.class, String.class, String.class, String.class)
                .build();

        try {

            CommandProxy<GetRoundedImageCommand, Void> command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());

        } catch (Exception e) {
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e, fragment.getString(R.string.artist_page_get_cover_problem));
            }
        }
    }

}
