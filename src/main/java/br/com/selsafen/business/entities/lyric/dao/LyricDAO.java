/*
 * ORMLite data access object for LyricVO, built from the DatabaseManager's DAO for that class.
 */
package br.com.selsafen.business.entities.lyric.dao;

import br.com.selsafen.business.base.dao.BaseDao;
import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;

import com.j256.ormlite.dao.Dao;

public class LyricDAO extends BaseDao<LyricVO> {

    public LyricDAO(DatabaseManager dbManager) throws Exception {
        super(dbManager.getDaoOrm(LyricVO.class));
    }

    /**
     * Exposes the inherited ORMLite Dao for operations that BaseDao does not wrap.
     */
    public Dao<LyricVO, ?> getDao() {
        return dao;
    }
}
