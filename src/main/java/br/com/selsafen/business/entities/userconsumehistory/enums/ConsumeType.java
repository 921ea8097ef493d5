/*
 * Three consume kinds that UserConsumeCreateWrapper stores on a create record.
 */
package br.com.selsafen.business.entities.userconsumehistory.enums;

public enum ConsumeType {
    RADIO,
    ONLINE,
    OFFLINE,
    ;
}
