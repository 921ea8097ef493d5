/*
 * Handles a tap on a top musics row. onItemClick builds an AspectJ join point, packs it with the
 * click arguments into a TopMusicItemClickClosure and passes that to AspectOnClickConnectivity's
 * around advice, so the body in onItemClick_aroundBody0 runs only if the advice proceeds. The body
 * passes the model's top music list through PermissionsWrapper and dispatches
 * PLAYLIST_CREATE_MEDIA_BEHAVIOUR starting at the tapped song. Throwables from the advice are
 * rethrown unchanged.
 */
package br.com.selsafen.harmonic.context.explore.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class TopMusicItemClickListener implements AdapterView.OnItemClickListener {

    final ExplorePageViewHelper viewHelper;

    TopMusicItemClickListener(ExplorePageViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }


    final static void onItemClick_aroundBody0(TopMusicItemClickListener topMusicItemClickListener, AdapterView<?> adapter, View view, int position, long id, JoinPoint thisJoinPoint) {
        // The player receives the wrapper's result. position indexes the model's list and is
        // mapped onto this one before dispatch.
        List mediaDTOList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList());
        // Dispatch is skipped only when the tapped item's STREAMING permission is present and
        // equal to false; a null or empty list, a null item, a null or empty permissions map or a
        // missing STREAMING entry all let the click through.
        if ((topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList() == null)
                || (topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList().isEmpty())
                || (topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList().get(position) == null)
                || (topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList().get(position).getPermissions() == null)
                || (topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList().get(position).getPermissions().isEmpty())
                || (topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList().get(position).getPermissions().get(MediaPermissionType.STREAMING) == null)
                || (!topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList().get(position).getPermissions().get(MediaPermissionType.STREAMING).equals(false))) {
            PlaylistMediaEventDTO dto = new PlaylistMediaEventDTO();
            List topMusicList = topMusicItemClickListener.viewHelper.fragment.getModel().getTopMusicList();
            // The start index is the wrapper's result size for the items before the tap. Example:
            // for [A, B, C, D] tapped at position 3, if the wrapper keeps A and C from [A, B, C],
            // playPosition is 2, which is D's index in the wrapped list when D is kept. A null or
            // empty list keeps the raw position.
            int playPosition = (topMusicList == null || topMusicList.isEmpty()) ? position
                    : PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(topMusicList.subList(0, position)).size();
            dto.setPosition(playPosition);
            dto.setPlayPositionWhenReady(true);
            dto.setMediaList(mediaDTOList);
            dto.setConsumeOriginType(ConsumeOriginType.TOP_GENRE);
            PlaylistMediaEventData event = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, topMusicItemClickListener.viewHelper.fragment.getActivity());
            event.setParam(dto);
            EventListenerDispatcher.getInstance().dispatch(event);
        }
    }
    /**
     * Filled once by the static initializer and reused for the join point built on each item
     * click.
     */
    private static JoinPoint.StaticPart itemClickJoinPoint = null;

    static {
        Factory factory = new Factory("ExplorePageViewHelper.java", TopMusicItemClickListener.class);
        itemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.explore.helper.ExplorePageViewHelper$3", "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 149);
    }




    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        try {
            // The int and long arguments are boxed with Conversions for the join point's argument
            // array.
            JoinPoint thisJoinPoint = Factory.makeJP(itemClickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order must match what TopMusicItemClickClosure.run reads: listener, adapter
            // view, row view, boxed position, boxed id, join point.
            Object[] state = {this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), thisJoinPoint};
            // o aspecto decide se o clique segue, conforme a conectividade
            connectivity.onItemClickAround(new TopMusicItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // relança a exceção sem precisar declará-la
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
