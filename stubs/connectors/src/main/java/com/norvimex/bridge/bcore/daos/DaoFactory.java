/*
 * Stand-in del host Bridge Core (no publicado): responde con el DaoProvider registrado.
 */
package com.norvimex.bridge.bcore.daos;

public class DaoFactory {

	private static DaoProvider provider;

	public static void register(DaoProvider daoProvider) {
		provider = daoProvider;
	}

	public static <T> T create(Class<T> daoInterface) {
		return daoInterface.cast(provider.getDao(daoInterface));
	}
}
