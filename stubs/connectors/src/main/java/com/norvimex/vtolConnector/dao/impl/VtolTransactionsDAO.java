/*
 * Stand-in del conector VTOL (no publicado): transacciones VTOL guardadas en memoria.
 */
package com.norvimex.vtolConnector.dao.impl;

import com.norvimex.vtolConnector.dao.IVtolTransactionsDAO;

import java.util.ArrayList;
import java.util.List;

public class VtolTransactionsDAO implements IVtolTransactionsDAO {

	private final List transactions = new ArrayList();

	public void delete(Object entity) {
		transactions.remove(entity);
	}
}
