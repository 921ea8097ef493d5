package br.com.selsafen.infra.patterns.enums;

/**
 * Representa os nomes dos parametros de URL aceitos. Ao adicionar algo aqui pense em reutilizacao. Nao coloque nada que nao possa ser utilizado por qualquer endpoint.
 */
public enum IncomingParametersTypeEnum {

    /**
     * IncomingParameters uses each constant's name() as a urlParams key, so renaming a constant
     * changes that key.
     */
    uid,
    name,
    field,
    limit,
    offset,
    orderAsc,
    type,
    mediaType,
    w,
    h,
    q

}
