/*
 * Request payload for creating a radio, carried in IncomingParameters through RadioCreateCommand
 * and RadioCreateRepository: a radio type and a uid.
 */
package br.com.selsafen.business.entities.radio.dto;

import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;

public class RadioCreateRequestDTO {

    private RadioTypeEnum radioType;
    private String uid;

    public RadioTypeEnum getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioTypeEnum radioType) {
        this.radioType = radioType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
