/*
 * Feeds HighlightsListHandler a HIGHLIGHTS reply whose DTO holds one highlight with a badly shaped
 * reference object. It checks that the result keeps the command type, carries an exception and
 * drops the payload.
 */
package br.com.selsafen.business.entities.highlights.rest.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.infra.model.ReturnModel;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class HighlightsListHandlerTest {

	/** A highlight whose reference object has an unexpected shape fails the whole list instead of passing half-converted. */
	@Test
	public void aHighlightThatCannotBeMappedFailsTheList() throws Exception {
		ReturnModel reply = new ReturnModel();
		reply.setCommandType(EntityEnums.HIGHLIGHTS);
		// Jackson accepts this shape into the DTO, so any failure comes from the handler's own
		// conversion and not from parsing.
		reply.setPayload(new ObjectMapper().readValue(
				"{\"top\":[{\"uid\":\"h1\",\"referenceType\":\"MEDIA\",\"referenceObject\":{\"uid\":{\"unexpected\":1}}}]}",
				HighlightHomeDTO.class));

		ReturnModel result = new HighlightsListHandler().success(reply);

		assertEquals(EntityEnums.HIGHLIGHTS, result.getCommandType());
		assertNotNull(result.getException());
		assertNull(result.getPayload());
	}
}
