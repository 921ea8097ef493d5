package br.com.selsafen.business.entities.useterms.dto;

/**
 * Representa um objeto de transferência para obter dados de termos uso ao criar Commands ou Processors
 * para a entidade UseTerm.
 */
public class GetUseTermDTO {

    /**
     * Both fields are plain strings with no validation; either may be null.
     */
    private String applicationConstant;

    private String userID;

    public String getApplicationConstant() {
        return applicationConstant;
    }

    public void setApplicationConstant(String applicationConstant) {
        this.applicationConstant = applicationConstant;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
