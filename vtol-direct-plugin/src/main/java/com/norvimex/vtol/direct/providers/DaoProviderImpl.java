/*
 * Hands out one DAO instance per implementation class, mapping each supported interface to its
 * implementation and creating the instance on first request. The cache is static, so every
 * provider object shares the same instances.
 */
package com.norvimex.vtol.direct.providers;

import com.norvimex.bridge.bcore.daos.DaoProvider;
import com.norvimex.fwk.persistence.dao.IDAO;
import com.norvimex.vtol.direct.dao.ISessionDAO;
import com.norvimex.vtol.direct.dao.SessionDAO;
import com.norvimex.vtolConnector.dao.IVtolTransactionsDAO;
import com.norvimex.vtolConnector.dao.impl.VtolTransactionsDAO;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class DaoProviderImpl implements DaoProvider
{
    protected final static Logger logger = Logger.getLogger(DaoProviderImpl.class);

    private static HashMap daos = new HashMap();

    protected Class getImplClass(Class daoInterface) {
		Class implClass = null;
		
		// Only these two interfaces are mapped; any other leaves implClass null.
		if (daoInterface == ISessionDAO.class) implClass = SessionDAO.class;
        else if (daoInterface == IVtolTransactionsDAO.class) implClass = VtolTransactionsDAO.class;
	
		return implClass;
	}

    public IDAO getDao(Class daoInterface) {
    	try{
    		Class implClass = getImplClass(daoInterface);
    		IDAO dao = (IDAO)daos.get(implClass);
    		if(dao == null){
    			dao = (IDAO)implClass.newInstance();
    			daos.put(implClass,dao);
    		}
    		
    		return dao;
        }
        catch (Exception e){
            logger.error("Error getDao: " + e, e);
            return null;
        }
    }
}
