/*
 * Stand-in del framework de persistencia (no publicado): un DAO.
 */
package com.norvimex.fwk.persistence.dao;

import com.norvimex.fwk.persistence.PersistenceException;

public interface IDAO {

	void delete(Object entity) throws PersistenceException;
}
