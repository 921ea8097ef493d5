/*
 * ORMLite entity for the intervention table. It holds an intervention's type, callback flag,
 * periodicity and the per-platform items that belong to it. InterventionWrapper builds it from an
 * InterventionDTO, and each InterventionItem row points back to it through its intervention
 * column.
 */
package br.com.selsafen.business.entities.intervention.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.intervention.enums.InterventionType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "intervention")
public class Intervention extends BaseVO {

    /**
     * Eager, so reading an Intervention through ORMLite also loads the item rows that reference
     * it. A wrapper-built instance holds a plain list instead, or null when the DTO had no items.
     */
    @ForeignCollectionField(eager = true)
    private Collection<InterventionItem> interventionItems;
    @DatabaseField
    private InterventionType interventionType;
    @DatabaseField
    private boolean needsCallback;
    @DatabaseField
    private long periodicity;

    public long getPeriodicity() {
        return periodicity;
    }

    public void setPeriodicity(long periodicity) {
        this.periodicity = periodicity;
    }

    public Collection<InterventionItem> getInterventionItems() {
        return interventionItems;
    }

    public void setInterventionItems(Collection<InterventionItem> interventionItems) {
        this.interventionItems = interventionItems;
    }

    public boolean isNeedsCallback() {
        return needsCallback;
    }

    public void setNeedsCallback(boolean needsCallback) {
        this.needsCallback = needsCallback;
    }

    public InterventionType getInterventionType() {
        return interventionType;
    }

    public void setInterventionType(InterventionType interventionType) {
        this.interventionType = interventionType;
    }

}
