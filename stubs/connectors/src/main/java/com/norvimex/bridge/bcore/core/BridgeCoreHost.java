/*
 * Stand-in del programa host Bridge Core (no publicado): carga un proveedor, empieza en la primera
 * actividad de su workflow, da un Context nuevo a cada llamada, sigue la transicion declarada para
 * (metodo, resultado) tras finish, rechaza la llamada a una actividad que no es la actual y entrega
 * los servicios por su interfaz.
 */
package com.norvimex.bridge.bcore.core;

import com.norvimex.bridge.bcore.business.providers.BridgeCoreProviderImpl;
import com.norvimex.bridge.bcore.core.common.Representation;
import com.norvimex.bridge.bcore.core.config.BridgeCoreConfiguration;
import com.norvimex.bridge.bcore.core.config.BridgeCoreWorkflow;
import com.norvimex.bridge.bcore.core.config.util.BridgeCoreProviderKey;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BridgeCoreHost {

	private final BridgeCoreConfiguration configuration;
	private Class currentActivity;
	private Representation representation;

	public BridgeCoreHost(BridgeCoreProviderImpl provider, String name) {
		configuration = provider.start(new BridgeCoreProviderKey(name));
		BridgeCoreWorkflow workflow = configuration.getWorkflow();
		currentActivity = workflow == null ? null : workflow.getFirstActivity();
	}

	public Class getCurrentActivity() {
		return currentActivity;
	}

	/** La representacion entregada por el ultimo finish. */
	public Representation getRepresentation() {
		return representation;
	}

	public <T> T getActivity(final Class<T> activity) {
		return activity.cast(Proxy.newProxyInstance(activity.getClassLoader(), new Class[] { activity },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (!activity.equals(currentActivity)) {
							throw new IllegalStateException("La actividad " + activity.getName()
									+ " no es la actual: " + currentActivity);
						}
						BridgeCoreWorkflow workflow = configuration.getWorkflow();
						AbstractActivity target = (AbstractActivity) workflow.getImplementation(activity).newInstance();
						target.begin(new Context());
						Object result = call(target, method, args);
						if (target.isFinished()) {
							representation = target.getRepresentation();
							Class next = workflow.getNext(activity, method.getName(), target.getOutcome());
							if (next != null) {
								currentActivity = next;
							}
						}
						return result;
					}
				}));
	}

	public <T> T getService(final Class<T> service) {
		final Class implementation = configuration.getServiceImplementation(service);
		if (implementation == null) {
			throw new IllegalArgumentException("Servicio no registrado: " + service.getName());
		}
		return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class[] { service },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						AbstractService target = (AbstractService) implementation.newInstance();
						target.setContext(new Context());
						return call(target, method, args);
					}
				}));
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
