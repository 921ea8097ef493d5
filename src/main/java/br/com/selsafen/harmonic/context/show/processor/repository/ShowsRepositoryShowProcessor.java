/*
 * Copies the show list from a SHOWS repository result into the model of the fragment given at
 * construction. match checks the command type and keeps a matching result in a field, and execute
 * reads that stored payload, so execute must follow a successful match on the same instance.
 */
package br.com.selsafen.harmonic.context.show.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.show.dto.ShowListDTO;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ShowsRepositoryShowProcessor implements IMatchProcessor {

  private ReturnModel returnModel;
  private ShowsFragment fragment;

  public ShowsRepositoryShowProcessor(ShowsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean match(Object object) {
    boolean result;
    // The argument is cast before the comparison, so anything that is not a ReturnModel throws
    // ClassCastException instead of returning false.
    if (EntityEnums.SHOWS.equals(((ReturnModel) object).getCommandType())) {
      returnModel = (ReturnModel) object;
      result = true;
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public Object execute() {
    ShowListDTO showHomeDTO = (ShowListDTO) returnModel.getPayload();
    fragment.getModel().setShowList(showHomeDTO.getShowsList());
    return null;
  }
}
