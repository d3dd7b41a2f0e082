/*
 * Stand-in del host Bridge Core (no publicado): entrega el DAO de una interfaz.
 */
package com.norvimex.bridge.bcore.daos;

import com.norvimex.fwk.persistence.dao.IDAO;

public interface DaoProvider {

	IDAO getDao(Class daoInterface);
}
