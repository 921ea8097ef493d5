/*
 * Binds the offline downloads screen's views and wires up its actions. The constructor looks up
 * the views and then attaches the listeners, so the fragment's activity and root layout must
 * already hold those views. Remove-all goes through OnClickDeleteListener, whose confirmation
 * message carries onClickRemoveAll. Confirming runs executeRemoveAll on a background thread. Row
 * clicks go to OfflineMediaDownloadedItemClickListener, which reads the same fragment field to
 * build a playlist.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.offline.adapter.OfflineMediaDownloadedListAdapter;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineMediaDownloadedListFragment;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class OfflineMediaDownloadedListViewHelper implements IViewHelper {

    OfflineMediaDownloadedListFragment fragment = null;
    private TextView tvQuantity = null;
    private TextView tvUsedSpace = null;
    private Button btRemoveAll = null;
    private ListView lvOfflineList = null;
    private LinearLayout llTop = null;
    private ProgressBar pbLoading = null;

    /**
     * Built during field initialisation, before the constructor body runs, so it already exists
     * when OnClickDeleteListener passes it to the confirmation message.
     */
    View.OnClickListener onClickRemoveAll = new OnClickRemoveAllListener(this);

    public OfflineMediaDownloadedListViewHelper(OfflineMediaDownloadedListFragment fragment) {

        Validator.notNull(fragment, "fragment");

        this.fragment = fragment;

        // findViewsById must run first: setListeners dereferences btRemoveAll and lvOfflineList,
        // which stay null until the lookup.
        findViewsById();
        setListeners();
    }

    final void executeRemoveAll() {
        // Downloads are cancelled before files are removed. The removal receives the model's list
        // while it still holds its entries, because the list is emptied just after.
        OfflinePeterGriffin.getInstance().cancelDownload();
        OfflinePeterGriffin.getInstance().removeDownloadedMedias(this.fragment.getModel().getMediaListDTO());

        //Limpando a lista de midias com os media DTOs equivalentes as midias que foram removidas
        if (fragment.getModel().getMediaListDTO() != null) {
            fragment.getModel().getMediaListDTO().clear();
            // The same list instance, now empty, goes back through the model's setter.
            fragment.getModel().setMediaListDTO(fragment.getModel().getMediaListDTO());
        }

        // This method runs on the thread started by OnClickRemoveAllListener, so the progress
        // dialog shown on click is dismissed by posting to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ProgressDialogManager.getInstance().dismiss();
            }
        });
    }

    @Override
    public void setListeners() {
        // The button only opens the confirmation message; the removal itself runs from
        // onClickRemoveAll, which is handed to that message.
        btRemoveAll.setOnClickListener(new OnClickDeleteListener(OfflineMediaDownloadedListViewHelper.this));
        lvOfflineList.setOnItemClickListener(new OfflineMediaDownloadedItemClickListener(OfflineMediaDownloadedListViewHelper.this));
    }

    @Override
    public void findViewsById() {
        this.tvQuantity = (TextView) fragment.getActivity().findViewById(R.id.tv_offline_music_list_quantity);
        this.tvUsedSpace = (TextView) fragment.getActivity().findViewById(R.id.tv_offline_music_list_space_used);
        this.btRemoveAll = (Button) fragment.getActivity().findViewById(R.id.bt_offline_mussic_list_remove_all_songs);
        this.lvOfflineList = (ListView) fragment.getActivity().findViewById(R.id.lv_offline_music_list_songs);
        // These two views are looked up in the fragment's root layout; the others come from the
        // activity's window.
        this.llTop = (LinearLayout) fragment.getRootLayout().findViewById(R.id.ll_offline_music_list_top);
        this.pbLoading = (ProgressBar) fragment.getRootLayout().findViewById(R.id.pb_offline_list);
    }

    public void setOfflineListAdapter(MediaListDTO offlineMediaList) {

        // Each call builds a fresh adapter and replaces the previous one. Row clicks are mapped
        // through the model's media list, not this one, so both lists must share the same order.
        OfflineMediaDownloadedListAdapter adapter = new OfflineMediaDownloadedListAdapter(fragment.getActivity(),
                R.layout.fragment_offline_music_list_item, offlineMediaList, fragment);
        lvOfflineList.setAdapter(adapter);
    }

    public OfflineMediaDownloadedListFragment getFragment() {
        return this.fragment;
    }

    public TextView getTvQuantity() {
        return tvQuantity;
    }

    public LinearLayout getLlTop() {
        return llTop;
    }

    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    public TextView getTvUsedSpace() {
        return tvUsedSpace;
    }

    public Button getBtRemoveAll() {
        return btRemoveAll;
    }

    public ListView getLvOfflineList() {
        return lvOfflineList;
    }
}
