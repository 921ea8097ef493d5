/*
 * Keeps one process-wide HomeModel together with the time it was stored, and decides whether that
 * copy can be shown again instead of being fetched. setHomeModel stamps the time, and isLoaded
 * combines the user's online state, network connectivity, the age of the copy and minimum list
 * sizes. dispose drops the singleton, so the next getInstance starts empty.
 */
package br.com.selsafen.harmonic.context.home.cache;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.home.model.HomeModel;

import java.util.Date;

public class HomeCache {

    public static HomeCache instance;
    private HomeModel homeModel;
    private Long lastUpdate;

    /**
     * Minimum item counts that each list must reach for isLoaded to accept the cache. A shorter
     * list counts as a partial model and forces a new load.
     */
    private int maxTop = 4;
    private int maxSecondary = 2;
    private int maxRelease = 10;
    private int maxPlaylist = 10;
    private int maxRadio = 10;

    private HomeCache() {
    }

    /**
     * Created on the first call, and again on the first call after dispose.
     */
    public static HomeCache getInstance() {
        if (instance == null) {
            instance = new HomeCache();
        }
        return instance;
    }

    public static void dispose() {
        instance = null;
    }

    public HomeModel getHomeModel() {
        return homeModel;
    }

    /**
     * The time is stamped even when homeModel is null, but isLoaded still rejects a null model.
     */
    public void setHomeModel(final HomeModel homeModel) {
        this.homeModel = homeModel;
        lastUpdate = new Date().getTime();
    }

    /**
     * Every condition must hold, and each null check comes before its size() call, so a missing
     * list gives false instead of an exception. Example: with 3 top items, 3 >= maxTop (4) fails
     * and the home is reloaded.
     */
    public boolean isLoaded() {
        return
                UserTools.isUserOnline(AndroidAdapter.getContext())
                        && ConnectivityUtil.isConnected(AndroidAdapter.getContext())
                        && !(isOldToDate())
                        && homeModel != null
                        && homeModel.getTop() != null && homeModel.getTop().size() >= maxTop
                        && homeModel.getSecondary() != null && homeModel.getSecondary().size() >= maxSecondary
                        && homeModel.getRelease() != null && homeModel.getRelease().size() >= maxRelease
                        && homeModel.getPlaylist() != null && homeModel.getPlaylist().size() >= maxPlaylist
                        && homeModel.getRadio() != null && homeModel.getRadio().size() >= maxRadio;
    }

    /**
     * Integer division truncates the age to whole hours. An age of 60h59m gives 60, which is not >
     * 60, so the copy becomes stale only at 61 full hours. A null lastUpdate means nothing was
     * ever stored.
     */
    private boolean isOldToDate() {
        return lastUpdate == null ||
                ((new Date().getTime() - lastUpdate) / 1000 / 3600) > 60;  /* 60 horas */
    }
}
