/*
 * Wires the radio and share image buttons on an artist page fragment. The constructor checks the
 * fragment, builds a ViewValidator from the application context, looks the two buttons up in the
 * fragment's root layout, then attaches listeners. Lookup has to come before setListeners because
 * that method uses both buttons. Listener setup reads the artist uid and DTO from the parent
 * fragment's model, so that model must be populated before this helper is created.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.widget.ImageButton;

import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareArtistButtonListener;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageRightFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class ArtistPageRightViewHelper implements IViewHelper {

    private ImageButton btRadio;

    private ImageButton btShare;

    private ArtistPageRightFragment fragment;

    private ViewValidator viewValidator;

    public ArtistPageRightViewHelper(ArtistPageRightFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        // The validator is built from the context supplied by AndroidAdapter, not from the
        // fragment itself.
        this.viewValidator = new ViewValidator(AndroidAdapter.getContext());
        findViewsById();
        setListeners();
    }

    @Override
    public void findViewsById() {

        btRadio = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_radio);

        btShare = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_share);
    }

    @Override
    public void setListeners() {


        // The uid is read whether or not a DTO exists, while the name falls back to null without
        // one. Both are read once here and passed to the radio listener as values.
        String artistUid = fragment.getParentBaseFragment().getModel().getArtistUid();
        String artistName = fragment.getParentBaseFragment().getModel().getArtistDTO() != null
                ? fragment.getParentBaseFragment().getModel().getArtistDTO().getName() : null;

        // Button validation runs only when the model holds an artist DTO. Without one the buttons
        // keep the state the layout gave them but still receive listeners below.
        if (this.fragment.getParentBaseFragment().getModel().getArtistDTO() != null) {

            this.viewValidator.validateArtist(this.fragment.getParentBaseFragment().getModel().getArtistDTO(), ViewValidator.ButtonType.RADIO, btRadio);
            this.viewValidator.validateArtist(this.fragment.getParentBaseFragment().getModel().getArtistDTO(), ViewValidator.ButtonType.SHARE, btShare);

        }


        btRadio.setOnClickListener(new PlayRadioButtonListener(this.fragment, RadioTypeEnum.ARTIST, artistUid, artistName));
        // Unlike the radio listener, which gets extracted strings, the share listener receives the
        // model object itself.
        btShare.setOnClickListener(new ShareArtistButtonListener(this.fragment, this.fragment.getParentBaseFragment().getModel()));

    }


}
