/*
 * Fills in share details for a playlist and starts the share when its button is clicked, for a
 * user playlist or an editorial one depending on the constructor used. onClick passes the
 * listener, the view and an AspectJ join point in a closure to the connectivity aspect's around
 * advice, and onClick_aroundBody0 holds the click body. That body logs an analytics action, copies
 * the name, texts, link and cover into the inherited share fields through setValues, and then runs
 * the parent onClick, which therefore sees the fields already set.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.support.v4.app.Fragment;
import android.view.View;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.playlist.model.EditorialPlaylistsPageModel;
import br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsPageModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * clicklistener para o botao sharePlaylist
 */
public class SharePlaylistButtonListener extends ShareButtonListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private MinhasPlaylistsPageModel minhasPlaylistsPageModel = null;
    private EditorialPlaylistsPageModel editorialPlaylistsPageModel = null;

    static {
        initStaticParts();
    }

    // registra o join point de execucao do onClick
    private static void initStaticParts() {
        Factory factory = new Factory("SharePlaylistButtonListener.java", SharePlaylistButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.SharePlaylistButtonListener", "android.view.View", "v", "",
                "void"), 33);
    }

    /**
     * Each constructor sets only one page model and leaves the other null, and setValues branches
     * on which one is present.
     */
    public SharePlaylistButtonListener(Fragment fragment, EditorialPlaylistsPageModel pageModel) {
        super(fragment);
        editorialPlaylistsPageModel = pageModel;
    }


    public SharePlaylistButtonListener(Fragment fragment, MinhasPlaylistsPageModel pageModel) {
        super(fragment);
        minhasPlaylistsPageModel = pageModel;
    }

    /**
     * executa o click atraves do aspecto de conectividade
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] os = {this, v, point};
            // The array order matches the parameters of onClick_aroundBody0: listener, view, join
            // point.
            connectivity.onClickAround(new SharePlaylistButtonListenerClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static final void onClick_aroundBody0(SharePlaylistButtonListener listener, View v, JoinPoint point) {
        GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeCover", "clickShare", null);
        listener.setValues();
        listener.superOnClick(v);
    }

    private void setValues() {
        // With no page model, neither branch runs and the fields keep their earlier values. Both
        // branches take the first image as the cover, so the playlist needs at least one image.
        if (minhasPlaylistsPageModel != null) {
            PlaylistDTO playlistDTO = minhasPlaylistsPageModel.getPlaylist();
            title = playlistDTO.getName();
            description = AndroidAdapter.getContext().getString(R.string.facebook_share_playlist_description);
            caption = AndroidAdapter.getContext().getString(R.string.facebook_share_url_label);
            link = resolveLink(playlistDTO.getUid(), false);
            imageUrl = super.resolveCover(playlistDTO.getImages().get(0).getPath());
        } else if (editorialPlaylistsPageModel != null) {
            EditorialPlaylistDTO editorialPlaylistDTO = editorialPlaylistsPageModel.getPlaylist();
            title = editorialPlaylistDTO.getName();
            description = AndroidAdapter.getContext().getString(R.string.facebook_share_playlist_description);
            caption = AndroidAdapter.getContext().getString(R.string.facebook_share_url_label);
            link = resolveLink(editorialPlaylistDTO.getUid(), true);
            imageUrl = super.resolveCover(editorialPlaylistDTO.getImages().get(0).getPath());
        }
    }

    /**
     * monta o link de compartilhamento da playlist
     */
    private String resolveLink(String uid, boolean isEditorial) {

        String link = "http://static.share.example/";

        String urlAddress;
        urlAddress = "playlists/detalhe/$UID$";
        // For uid abc the link is the base address plus playlists/detalhe/abc, and editorial
        // playlists add the :ple suffix after that.
        urlAddress = urlAddress.replace("$UID$", uid);

        if (isEditorial)
            return link + urlAddress + ":ple";

        return link + urlAddress;
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, escape unchanged from onClick,
     * which declares none. Returning RuntimeException lets the caller write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static body cannot use super, and calling listener.onClick would dispatch to the
     * override here and pass through the aspect again.
     */
    private void superOnClick(View v) {
        super.onClick(v);
    }

}
