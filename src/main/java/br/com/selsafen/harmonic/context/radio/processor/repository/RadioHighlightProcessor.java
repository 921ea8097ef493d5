/*
 * Handles the result of the highlights command for the radio screen. match keeps the ReturnModel
 * when its command type is HIGHLIGHTS, and execute then acts on that stored value. On success the
 * payload's radio list goes into the fragment's model, whose notification reaches the genre
 * processor. On failure the exception and the RADIO page parameters go to the fragment's error
 * manager.
 */
package br.com.selsafen.harmonic.context.radio.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.highlights.command.HighlightsListCommand;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;

/**
 * Trata o retorno do comando de destaques de radio
 */
public class RadioHighlightProcessor implements IMatchProcessor {

    /**
     * Written by match and read by execute, so the two must run in that order on the same
     * instance.
     */
    private ReturnModel returnModel;
    private RadioFragment fragment;

    public RadioHighlightProcessor(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        boolean result = false;
        if (EntityEnums.HIGHLIGHTS.equals(((ReturnModel) object).getCommandType())) {
            returnModel = (ReturnModel) object;
            result = true;
        }
        return result;
    }

    @Override
	public Object execute() {
		if (returnModel.getException() == null)
			success();
		else
			fail();
		return null;
	}

    private void success() {
        // When there is no exception, the payload must be a HighlightHomeDTO for this cast to
        // hold.
        final HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) returnModel.getPayload();
        fragment.getModel().setRadios(highlightsDTO.getRadioList());
    }

    private void fail() {
        final CommandCreatorParams<HighlightsListCommand, HighlightPageType> params = fragment
                .buildParams(HighlightPageType.RADIO);

        fragment.getErrorManager().registerCommandError(fragment, params, returnModel.getException());
    }
}
