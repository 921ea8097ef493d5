/*
 * Filters listeners for an event and orders them by priority, highest PriorityEnum ordinal first.
 * The input list is copied, so it is never filtered or sorted in place.
 */
package br.com.selsafen.infra.mvc.eventlistenerdispatcher;

import android.util.Pair;

import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.util.PriorityEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventListenerDispatcherHelper {
	
	public static List<Pair<AbstractEventListener, PriorityEnum>> orderPriorityList(BaseEventData eventData, List<Pair<AbstractEventListener, PriorityEnum>> events)
	{
		List<Pair<AbstractEventListener, PriorityEnum>> eventsToBeOrdered = new ArrayList<Pair<AbstractEventListener,PriorityEnum>>(events);
		List<Pair<AbstractEventListener, PriorityEnum>> eventsOrdered = new ArrayList<Pair<AbstractEventListener,PriorityEnum>>();
		
		// rodar todos os eventos e todos os parametros a procura de matchs com o dispatchEvent Original
        for(int i=0, size = eventsToBeOrdered.size(); i<size ;i++)
        {
        	Pair<AbstractEventListener, PriorityEnum> event = eventsToBeOrdered.get(i);
	        // The class test is exact equality: an Integer param skips a listener typed Number,
	        // and a listener whose generic class is null receives only null-param events.
	        if((eventData.getParam() == null || eventData.getParam().getClass().equals(event.first.getGenericClass())) && event.first.match(eventData))
	        {
	        	eventsOrdered.add(event);
	        }
        }
        
        orderEnumList(eventsOrdered);
        
		return eventsOrdered;
	}
	
	private static void orderEnumList(List<Pair<AbstractEventListener, PriorityEnum>> lista)
	{
		// Collections.sort is stable, so listeners sharing a priority keep their input order;
		// ordinals 0 and 2 compare as 2-0, placing ordinal 2 first.
		Collections.sort(lista, new Comparator<Pair<AbstractEventListener, PriorityEnum>>() {
		    @Override
		    public int compare(Pair<AbstractEventListener, PriorityEnum> p1, Pair<AbstractEventListener, PriorityEnum> p2) {
		        //p2-p1 resulta em uma ordem decrescente, p1-p2 resulta em uma ordem crescente.
		    	return p2.second.ordinal() - p1.second.ordinal();
		    }
		});	
	}
}
