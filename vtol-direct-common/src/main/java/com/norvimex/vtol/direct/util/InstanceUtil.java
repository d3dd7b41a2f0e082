package com.norvimex.vtol.direct.util;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class is useful with reflection classe
 * 
 */
public class InstanceUtil {
	
	static Logger logger = Logger.getLogger(InstanceUtil.class);
	/**
	 * Get the Object class of "name" String class name an initialize a new instance 
	 * @param name String of class name that is create
	 * @return Object with instance of the class name
	 */
	public static Object getInstance(String name){
		// Needs a public no-argument constructor. Any Exception, including a missing class, yields
		// null, so callers must check for null; Errors are not caught here.
		try{
			return Class.forName(name).newInstance();
		} catch (Exception e) {
			logger.error("Exception generando instancia "+name+" - Error:"+ e ,e);
			return null;
		}
	}
	
    /**
     * Get the Object of the class "name" String. Java "at runtime" was configured with the instance config.
     * This function just work when the class have a public constructor that takes "config" as its only parameter.
     * @param name String of class name.
     * @param config Map with config params.
     * @return Object with instance of the class name.
     */
	public static Object getInstance(String name, Map config){
		// The constructor must declare exactly java.util.Map; one taking HashMap is not found.
		Class[] argsClass = new Class[]{Map.class};
		Object[] argsObj = new Object[]{config};
		 
		return getInstance(name, argsClass, argsObj);
	}
	

	/**
	 * Get the Object of the class "name" String. Java "at runtime" was configured with the instance config.
	 * This function confirm that the parameters and type of parameters was correct.
	 * @param name String of class name.
	 * @param argsClass The params classes of constructor that will be called.
	 * @param argsObj The params of constructor that will be called.
	 * @return Object with instance of the class.
	 */
	public static Object getInstance(String name, Class[] argsClass, Object[] argsObj){
        // Catches Throwable, so lookup failures, mismatched argument counts or types, and
        // exceptions thrown by the constructor all yield null.
        try{
            Constructor comunicatorConstr = Class.forName(name).getConstructor(argsClass);
            return comunicatorConstr.newInstance(argsObj);
        } catch (Throwable e) {
            logger.error("Exception generando instancia "+ name +" - Error:" + e , e);
            return null;
        }
	}
}
