/*
 * Closed set of intervention kinds, stored in the interventionType column of Intervention.
 */
package br.com.selsafen.business.entities.intervention.enums;

public enum InterventionType {
    START_SESSION_OLD_PMC, START_SESSION_GVTMUSIC, FINISHED_TRIAL_GVTMUSIC, FINISHED_TRIAL_PMC,
    FINISHED_TRIAL, FINISHED_TRY_WITH_TRIAL, UNPAID
}
