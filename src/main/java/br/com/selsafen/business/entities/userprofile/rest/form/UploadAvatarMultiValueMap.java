/*
 * A concrete form-data map type whose Class object can type a RestClient, which a generic
 * LinkedMultiValueMap class literal cannot do.
 */
package br.com.selsafen.business.entities.userprofile.rest.form;

import org.springframework.util.LinkedMultiValueMap;

public class UploadAvatarMultiValueMap extends LinkedMultiValueMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
