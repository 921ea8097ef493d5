/*
 * Event data whose parameter is a NewUserDTO; it adds no behaviour and passes event, parameter and
 * activity straight to BaseEventData.
 */
package br.com.selsafen.harmonic.context.signup.event;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.infra.mvc.base.BaseEventData;

public class NewUserEventData extends BaseEventData<NewUserDTO> {

  public NewUserEventData(Enum<?> event, NewUserDTO param, FragmentActivity activity) {
    super(event, param, activity);
  }
}
