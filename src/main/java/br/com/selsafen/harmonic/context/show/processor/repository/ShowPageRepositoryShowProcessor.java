/*
 * Copies the show from a SHOW_PAGE repository result into the model of the fragment given at
 * construction. match checks the command type and keeps a matching result in a field, and execute
 * reads that stored payload, so execute must follow a successful match on the same instance.
 */
package br.com.selsafen.harmonic.context.show.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.show.dto.ShowPageDTO;
import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ShowPageRepositoryShowProcessor implements IMatchProcessor {

  private ReturnModel returnModel;
  private ShowPageFragment fragment;

  public ShowPageRepositoryShowProcessor(ShowPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean match(Object object) {
    boolean result;
    // The argument is cast before the comparison, so anything that is not a ReturnModel throws
    // ClassCastException instead of returning false.
    if (EntityEnums.SHOW_PAGE.equals(((ReturnModel) object).getCommandType())) {
      returnModel = (ReturnModel) object;
      result = true;
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public Object execute() {
    ShowPageDTO showPageDTO = (ShowPageDTO) returnModel.getPayload();
    fragment.getModel().setShow(showPageDTO.getShow());
    return null;
  }
}
