/*
 * Event data whose parameter is a UseTermVO; it adds no behaviour and passes event, parameter and
 * activity straight to BaseEventData.
 */
package br.com.selsafen.harmonic.context.signup.event;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.infra.mvc.base.BaseEventData;

public class UseTermEventData extends BaseEventData<UseTermVO> {

  public UseTermEventData(Enum<?> event, UseTermVO param, FragmentActivity activity) {
    super(event, param, activity);
  }
}
