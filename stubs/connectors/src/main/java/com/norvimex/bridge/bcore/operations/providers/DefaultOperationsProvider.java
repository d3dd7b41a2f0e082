/*
 * Stand-in del host Bridge Core (no publicado): lee un recurso de propiedades
 *   idOperacion=clase de la operacion
 *   idOperacion.campo=clase de la regla
 * crea cada operacion y fija cada uno de sus campos Rule; un campo sin regla es un error al cargar.
 */
package com.norvimex.bridge.bcore.operations.providers;

import com.norvimex.bridge.bcore.operations.base.Operation;
import com.norvimex.bridge.bcore.operations.base.Rule;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DefaultOperationsProvider {

	private final Map operations = new HashMap();

	public DefaultOperationsProvider(String resource) {
		Properties properties = new Properties();
		try {
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
			if (in == null) {
				throw new IllegalStateException("No se encuentra el recurso " + resource);
			}
			properties.load(in);
			in.close();
			Iterator it = properties.stringPropertyNames().iterator();
			while (it.hasNext()) {
				String id = (String) it.next();
				if (id.indexOf('.') < 0) {
					operations.put(id, createOperation(id, properties));
				}
			}
		} catch (IllegalStateException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Error cargando operaciones de " + resource + ": " + e, e);
		}
	}

	private Operation createOperation(String id, Properties properties) throws Exception {
		Operation operation = (Operation) Class.forName(properties.getProperty(id).trim()).newInstance();
		for (Class type = operation.getClass(); type != Operation.class; type = type.getSuperclass()) {
			Field[] fields = type.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].getType() != Rule.class) {
					continue;
				}
				String ruleClass = properties.getProperty(id + "." + fields[i].getName());
				if (ruleClass == null) {
					throw new IllegalStateException("Operacion " + id + ": la regla " + fields[i].getName() + " no esta configurada");
				}
				fields[i].setAccessible(true);
				fields[i].set(operation, Class.forName(ruleClass.trim()).newInstance());
			}
		}
		return operation;
	}

	public Operation getOperation(String id) {
		return (Operation) operations.get(id);
	}
}
