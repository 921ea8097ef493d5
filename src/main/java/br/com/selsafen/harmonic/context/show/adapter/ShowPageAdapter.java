/*
 * Renders one row per track of a show, reusing inflated rows through a ViewHelper kept in the
 * view's tag. Each row shows the 1-based position, the name, the formatted start time and a
 * playing-now drawable. The drawable is chosen against a playlist rebuilt from the fragment's
 * model for every row. Rows are drawn at half opacity depending on the user's subscription.
 * Inflation goes through the fragment's activity, so the fragment must be attached whenever rows
 * are built.
 */
package br.com.selsafen.harmonic.context.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.show.dto.ShowTrackDTO;
import br.com.selsafen.business.entities.userprofile.enums.SubscriptionStatusType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.formatter.Formatter;
import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;

import java.util.List;

public class ShowPageAdapter extends ArrayAdapter<ShowTrackDTO> {
    private int resourceID;
    private List<ShowTrackDTO> trackList;
    private ShowPageFragment fragment;

    public ShowPageAdapter(Context context, int resource, List<ShowTrackDTO> showTrackDTO, ShowPageFragment fragment) {
        super(context, resource, showTrackDTO);
        this.fragment = fragment;
        resourceID = resource;
        trackList = showTrackDTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper vh;
        // Only a freshly inflated row looks up its child views; recycled rows take them from the
        // tag set below.
        if (convertView == null) {
            vh = new ViewHelper();
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(resourceID, parent, false);

            vh.tvTrackIndex = (TextView) convertView.findViewById(R.id.tv_music_position);
            vh.tvTrackName = (TextView) convertView.findViewById(R.id.tv_music_name);
            vh.tvTrackTime = (TextView) convertView.findViewById(R.id.tv_music_duration);
            vh.ivPlayingNow = (ImageView) convertView.findViewById(R.id.img_playing_now);
            convertView.setTag(vh);
        } else {
            vh = (ViewHelper) convertView.getTag();
        }

        ShowTrackDTO track = getItem(position);
        // Position 0 displays "1".
        vh.tvTrackIndex.setText(String.valueOf(position + 1));
        // A null name leaves whatever text a recycled row already held.
        if (track.getName() != null) {
            vh.tvTrackName.setText(track.getName());
        }

        // The playlist is rebuilt from the fragment's show on each call, and
        // resolvePlayingNowButton picks the drawable for this position.
        vh.ivPlayingNow.setBackgroundResource(CommonAdapterObserver.resolvePlayingNowButton(position, ExtendedMediaDTOParser.parseShowTrackListToPlaylistExtendedMediaDTO(fragment.getModel().getShow(), fragment.getModel().getShow().getTracksList())));
        // The time column shows the track's start time, not its length.
        vh.tvTrackTime.setText(Formatter.formatDurationTime(track.getStartTime()));

        // Non-subscribers only get the first track fully visible
        if (UserTools.getCurrentSubscriptionType(AndroidAdapter.getContext()) != null
                && (!UserTools.getCurrentSubscriptionType(AndroidAdapter.getContext()).equals(String.valueOf(SubscriptionStatusType.NOT_SUBSCRIBED)) || position < 1)) {
            vh.tvTrackIndex.setAlpha(1f);
            vh.tvTrackName.setAlpha(1f);
            vh.tvTrackTime.setAlpha(1f);
        } else {
            // Also reached when the subscription type is null, which dims the first row too.
            vh.tvTrackIndex.setAlpha(0.5f);
            vh.tvTrackName.setAlpha(0.5f);
            vh.tvTrackTime.setAlpha(0.5f);
        }

        return convertView;
    }

    private class ViewHelper {
        TextView tvTrackIndex;
        TextView tvTrackName;
        TextView tvTrackTime;
        ImageView ivPlayingNow;
    }

    /**
     * The same list reference the constructor received and handed to ArrayAdapter.
     */
    public List<ShowTrackDTO> getTrackList() {
        return trackList;
    }
}
