/*
 * Stand-in del framework de persistencia (no publicado): el gestor que se entrega a un DAO.
 */
package com.norvimex.fwk.persistence;

public interface IPersistenceManager {
}
