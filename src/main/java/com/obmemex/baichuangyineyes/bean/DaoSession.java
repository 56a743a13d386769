/*
 * Holds one greenDAO session over a Database and exposes its single DAO, CacheEzdeviceInfoBeanDao.
 * The constructor clones that DAO's config from the map it is given, gives the clone an identity
 * scope of the requested type, builds the DAO on it and registers it for CacheEzdeviceInfoBean.
 * clear() then empties that scope.
 */
package com.obmemex.baichuangyineyes.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheEzdeviceInfoBeanDaoConfig;

    private final CacheEzdeviceInfoBeanDao cacheEzdeviceInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of changing the config in the
        // shared map; if the map has no entry for the DAO class, get returns null and clone throws
        // a NullPointerException.
        cacheEzdeviceInfoBeanDaoConfig = daoConfigMap.get(CacheEzdeviceInfoBeanDao.class).clone();
        cacheEzdeviceInfoBeanDaoConfig.initIdentityScope(type);

        cacheEzdeviceInfoBeanDao = new CacheEzdeviceInfoBeanDao(cacheEzdeviceInfoBeanDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and delete
        // methods find this DAO.
        registerDao(CacheEzdeviceInfoBean.class, cacheEzdeviceInfoBeanDao);
    }

    public void clear() {
        cacheEzdeviceInfoBeanDaoConfig.clearIdentityScope();
    }

    public CacheEzdeviceInfoBeanDao getCacheEzdeviceInfoBeanDao() {
        return cacheEzdeviceInfoBeanDao;
    }

}
