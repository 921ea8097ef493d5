/*
 * Around-advice closure that, when the aspect proceeds, unpacks the saved click arguments and runs
 * the item click body.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MinhasPlaylistsPageOnItemClickAroundClosure extends AroundClosure
{
	public MinhasPlaylistsPageOnItemClickAroundClosure(Object[] args)
	{
		super(args);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;

		// Slots are cast in the order the click listener packs them; the body returns void, so run
		// returns null.
		MinhasPlaylistsPageItemClickListener.onItemClickAroundBody((MinhasPlaylistsPageItemClickListener) state[0], (AdapterView<?>) state[1], (View) state[2],
				Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);

		return null;
	}
}
