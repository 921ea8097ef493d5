/*
 * Holds the login response that Jackson reads from JSON: billing id, client type, trial timing, a
 * funds flag, the user's profile, subscription status, interventions and roles. Each field carries
 * @JsonProperty, so Jackson binds it directly even though it is private. The accessors only read
 * and write these fields and compute or check nothing.
 */
package br.com.selsafen.business.bo.user.authentication.dto;

import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.entities.intervention.dto.InterventionDTO;
import br.com.selsafen.business.entities.role.enums.RoleTypes;
import br.com.selsafen.business.entities.userprofile.enums.ClientType;
import br.com.selsafen.business.entities.userprofile.enums.SubscriptionStatusType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * With ignoreUnknown = true, properties in the JSON that have no matching field are skipped
 * instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginDTO {

    /**
     * A boxed Long, so it stays null when the JSON omits it. The same holds for the two trial
     * dates.
     */
    @JsonProperty
    private Long billingId;

    @JsonProperty
    private ClientType clientType;

    @JsonProperty
    private Long startTrialDate;

    /**
     * Primitive ints default to 0 when absent from the JSON, so a missing value cannot be told
     * apart from a real zero.
     */
    @JsonProperty
    private int trialTimeUsed;

    @JsonProperty
    private int totalTrialTime;

    @JsonProperty
    private Long expirationTrialDate;

    /**
     * A primitive boolean, so it reads false when the JSON lacks it.
     */
    @JsonProperty
    private boolean hasFunds;

    @JsonProperty
    private UserProfileDTO userProfile;

    @JsonProperty
    private SubscriptionStatusType subscriptionStatusType;

    /**
     * Stays null rather than empty when the JSON omits the list, so callers may see either.
     */
    @JsonProperty
    private List<InterventionDTO> interventions;

    @JsonProperty
    private List<RoleTypes> roles;

    /**
     * hasFunds() and isHasFunds() both return the same field.
     */
    public boolean hasFunds() {
        return hasFunds;
    }

    public void setHasFunds(boolean hasFunds) {
        this.hasFunds = hasFunds;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public void setClientType(ClientType clientType) {
        this.clientType = clientType;
    }

    public Long getStartTrialDate() {
        return startTrialDate;
    }

    public void setStartTrialDate(Long startTrialDate) {
        this.startTrialDate = startTrialDate;
    }

    public int getTrialTimeUsed() {
        return trialTimeUsed;
    }

    public void setTrialTimeUsed(int trialTimeUsed) {
        this.trialTimeUsed = trialTimeUsed;
    }

    public int getTotalTrialTime() {
        return totalTrialTime;
    }

    public void setTotalTrialTime(int totalTrialTime) {
        this.totalTrialTime = totalTrialTime;
    }

    public Long getExpirationTrialDate() {
        return expirationTrialDate;
    }

    public void setExpirationTrialDate(Long expirationTrialDate) {
        this.expirationTrialDate = expirationTrialDate;
    }

    public boolean isHasFunds() {
        return hasFunds;
    }

    public UserProfileDTO getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfileDTO userProfile) {
        this.userProfile = userProfile;
    }

    public SubscriptionStatusType getSubscriptionStatusType() {
        return subscriptionStatusType;
    }

    public void setSubscriptionStatusType(SubscriptionStatusType subscriptionStatusType) {
        this.subscriptionStatusType = subscriptionStatusType;
    }

    public Long getBillingId() {
        return billingId;
    }

    public void setBillingId(Long billingId) {
        this.billingId = billingId;
    }

    public List<InterventionDTO> getInterventions() {
        return interventions;
    }

    public void setInterventions(List<InterventionDTO> interventions) {
        this.interventions = interventions;
    }

    public List<RoleTypes> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleTypes> roles) {
        this.roles = roles;
    }
}
