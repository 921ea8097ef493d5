/*
 * Looks up the artist image view and the artist-name text view inside an artist cover fragment's
 * root layout and exposes them through getters so other code can fill them in. The constructor
 * checks the fragment, resolves both views, then calls the listener hook.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageCoverFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class ArtistPageCoverViewHelper implements IViewHelper {

    private ArtistPageCoverFragment fragment;
    private ImageView imgArtist;
    private TextView txtArtistName;

    public ArtistPageCoverViewHelper(ArtistPageCoverFragment fragment) {
        // The fragment is checked first because findViewsById dereferences its root layout
        // immediately afterwards.
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        findViewsById();
        setListeners();
    }

    @Override
    public void findViewsById() {
        // The root layout must already be inflated when this helper is built; findViewById returns
        // null for an id not present in it, and the getters would then hand out null.
        imgArtist = (ImageView) fragment.getRootLayout().findViewById(R.id.img_artist);
        txtArtistName = (TextView) fragment.getRootLayout().findViewById(R.id.txt_artist_name);


    }

    @Override
    public void setListeners() {

    }

    public ImageView getImgArtist() {
        return imgArtist;
    }

    public TextView getTxtArtistName() {
        return txtArtistName;
    }
}
