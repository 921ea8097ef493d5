/*
 * ORMLite entity for intervention_item: one platform's variant of an Intervention, holding that
 * platform type and its key/value InterventionData entries.
 */
package br.com.selsafen.business.entities.intervention.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.bo.user.enums.PlatformType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "intervention_item")
public class InterventionItem extends BaseVO {

    /**
     * The column references intervention(uid) with cascades, so deleting a parent row, or changing
     * its uid in the database, also removes or updates its items. On create, foreignAutoCreate
     * inserts a parent that has not been saved yet. On read, foreignAutoRefresh loads the parent's
     * fields.
     */
    @DatabaseField(columnDefinition = "VARCHAR references intervention(uid) on delete cascade on update cascade", foreign = true,
            foreignAutoCreate = true, foreignAutoRefresh = true)
    private Intervention intervention;
    @ForeignCollectionField(eager = true)
    private Collection<InterventionData> interventionData;
    /**
     * InterventionItemWrapper appends this name to the intervention uid to form the item uid, so a
     * given intervention gets one item per platform.
     */
    @DatabaseField
    private PlatformType platformType;

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    public Intervention getIntervention() {
        return intervention;
    }

    public void setIntervention(Intervention intervention) {
        this.intervention = intervention;
    }

    public Collection<InterventionData> getInterventionData() {
        return interventionData;
    }

    public void setInterventionData(Collection<InterventionData> interventionData) {
        this.interventionData = interventionData;
    }

}
