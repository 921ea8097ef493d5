/*
 * Handles taps on rows of the playlist song list by passing each tap through the connectivity
 * aspect's around advice, which gets a closure that calls back into onItemClickAroundBody. The
 * body maps the adapter's songs to ExtendedMediaDTO and picks the tapped one. When the streaming
 * permission check fails for that song, it rebuilds the list from the fragment model's permitted
 * songs, dispatches a play event at the song's new position and asks the fragment to run its
 * playlist verifier. It reads the helper's package-private fragment and adapterMusic fields
 * directly.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MinhasPlaylistsPageItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * Describes onItemClick for the join point; set once in the static block and read on every
	 * tap.
	 */
	private static JoinPoint.StaticPart onItemClickStaticPart = null;

	final MinhasPlaylistsPageViewHelper helper;

	static
	{
		initStaticParts();
	}

	MinhasPlaylistsPageItemClickListener(MinhasPlaylistsPageViewHelper helper)
	{
		this.helper = helper;
	}

	private static void initStaticParts()
	{
		Factory factory = new Factory("MinhasPlaylistsPageViewHelper.java", MinhasPlaylistsPageItemClickListener.class);
		onItemClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageItemClickListener",
						"android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 115);
	}

	/*
	 * Utilizado no Connectivity
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		try
		{
			JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this,
					new Object[] { adapter, view, Conversions.intObject(position), Conversions.longObject(id) });
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			// The closure's run method casts its state back out in this order (listener, adapter,
			// view, boxed position, boxed id, join point), so changing one side means changing the
			// other.
			Object[] args = { this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point };
			// The connectivity aspect decides whether the click body runs
			connectivity.onItemClickAround(new MinhasPlaylistsPageOnItemClickAroundClosure(args).linkClosureAndJoinPoint(69648));
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	static final void onItemClickAroundBody(MinhasPlaylistsPageItemClickListener listener, AdapterView<?> adapter, View view, int position, long id,
			JoinPoint point)
	{
		// With no song adapter set yet there is nothing to play, so the tap is ignored.
		if (listener.helper.adapterMusic != null)
		{
			List<ExtendedMediaDTO> mediaList = new ArrayList<ExtendedMediaDTO>();

			for (PlaylistMediaDTO media : listener.helper.adapterMusic.getMediaList())
			{
				mediaList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(media.getMediaVO()));
			}

			// Position is offset by one because of the list header; the header and footer rows hold
			// no song.
			if (position < 1 || position > mediaList.size())
			{
				return;
			}
			// Tapping position 3 selects mediaList index 2; position 0 and position size + 1 are
			// rejected above.
			ExtendedMediaDTO media = mediaList.get(position - 1);

			// Nothing more happens unless this check fails; the replacement list holds only the
			// model's songs that pass the streaming check, so the tapped song's index must be
			// looked up again by uid.
			if (!PermissionsUtil.hasStreamingPermission(media, mediaList))
			{
				mediaList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(listener.helper.fragment.getModel().getMedias());

				if (mediaList != null)
				{
					if (mediaList.size() > 0)
					{
						int realPositionInsideList = listener.helper.findMediaPositionInMediaList(mediaList, media);

						// A song missing from the filtered list ends the tap without the verifier
						// command; a null or empty list still reaches it below.
						if (realPositionInsideList < 0)
						{
							return;
						}

						PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
						eventDTO.setPosition(realPositionInsideList);
						eventDTO.setPlayPositionWhenReady(true);
						eventDTO.setMediaList(new ArrayList<ExtendedMediaDTO>(mediaList));
						eventDTO.setConsumeOriginType(ConsumeOriginType.PLAYLIST);

						PlaylistMediaEventData event = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null, listener.helper.fragment.getActivity());
						event.setParam(eventDTO);

						EventListenerDispatcher.getInstance().dispatch(event);
					}
				}

				listener.helper.fragment.callPlaylistVerifierCommand();
			}
		}
	}

	/**
	 * Throws the given Throwable as it is, checked ones included, without wrapping; the return
	 * type only lets the caller write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
