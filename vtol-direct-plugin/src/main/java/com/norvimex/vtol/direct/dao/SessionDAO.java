/*
 * Keeps SessionVtolDirect objects in an in-memory map, one per store and terminal pair, for as
 * long as this instance lives. Every read and write goes through one string key built from the two
 * ids: create refuses a key that is already taken, createOrUpdate overwrites it, and delete
 * refuses a key that is missing.
 */
package com.norvimex.vtol.direct.dao;

import com.norvimex.bridge.bcore.business.exceptions.BcBusinessExceptionFactory;
import com.norvimex.fwk.persistence.IPersistenceManager;
import com.norvimex.fwk.persistence.PersistenceException;
import com.norvimex.vtol.direct.entities.EmvkitErrorCodes;
import com.norvimex.vtol.direct.entities.SessionVtolDirect;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SessionDAO implements ISessionDAO
{
	/**
	 * Raw map from the key built by getSessionKey to the stored session object; values are cast
	 * back on read.
	 */
	private Map sessions;
	
	public SessionDAO()
	{
		sessions = new HashMap();
	}

	/**
	 * Joins the ids with a dash, so store 12 and terminal 3 give "12-3"; a null id throws
	 * NullPointerException here.
	 */
	private String getSessionKey(Integer storeId, Integer terminalId)
	{
		return storeId.toString() + "-" + terminalId.toString();		   
	}
	
	public SessionVtolDirect find(Integer storeId, Integer terminalId)
	{
		return this.getSession(storeId, terminalId); 
	}

	/**
	 * Unlike create, this replaces any session already stored for the same ids.
	 */
	public void createOrUpdate(SessionVtolDirect session)
	{
		if( session == null || session.getTerminalId() == null 
		 || session.getStoreId() == null)
		{

			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.CONTEXT_VALUE_INVALID_SESSION);
		}
		
		// The key is taken now, so changing the session's ids later leaves it filed under the old
		// key.
		this.setSession(session, session.getStoreId(), session.getTerminalId());
	}

	public SessionVtolDirect getSession(Integer storeId, Integer terminalId)
	{
		return (SessionVtolDirect) sessions.get(getSessionKey(storeId, terminalId));
	}

	public void setSession(SessionVtolDirect session, Integer storeId, Integer terminalId)
	{
		sessions.put(getSessionKey(storeId, terminalId), session);
	}

	public void setPersistenceManager(IPersistenceManager persistenceManager)
	{
	}

	public void create(Object entity) throws PersistenceException
	{
		SessionVtolDirect session = (SessionVtolDirect) entity;

		
		
		if(session == null
		   ||session.getTerminalId() == null
		   || session.getStoreId() == null)
		{
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.CONTEXT_VALUE_INVALID_SESSION);
		}
		
		// This check runs before storing so that a second session for the same store and terminal
		// raises CONTEXT_SESSION_ALREADY_EXIST instead of replacing the first.
		SessionVtolDirect actualSession = this.find(session.getStoreId(),
				session.getTerminalId());

		if(actualSession == null)
		{
			this.setSession(session, session.getStoreId(), 
					        session.getTerminalId());
		}
		else
		{
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.CONTEXT_SESSION_ALREADY_EXIST);			
		}
	}

	public void delete(Object entity) throws PersistenceException
	{
		SessionVtolDirect session = (SessionVtolDirect) entity;
		// The entity must be a non-null SessionVtolDirect; only its ids are used, so any session
		// with matching ids removes the stored one.
		SessionVtolDirect actualSession = this.find(session.getStoreId(), session.getTerminalId());

		if(actualSession ==null)
			throw BcBusinessExceptionFactory.create(EmvkitErrorCodes.CONTEXT_SESSION_NOT_EXIST);			
		
		this.sessions.remove(this.getSessionKey(session.getStoreId(), session.getTerminalId()));
	}

	public Collection findAll() throws PersistenceException
	{
		return null;
	}

	public Object findByPrimaryKey(Object primaryKey) throws PersistenceException
	{
		return null;
	}

	public Object load(Class entityClass, Object primaryKey)
			throws PersistenceException
	{
		return null;
	}

	public Object merge(Object entity) throws PersistenceException
	{
		return null;
	}

	public void update(Object entity) throws PersistenceException
	{
	}
}
