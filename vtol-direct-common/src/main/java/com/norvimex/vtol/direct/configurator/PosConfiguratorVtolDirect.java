/*
 * Holds the POS configuration: typed accessors over the raw key/value map, an initial port and a
 * device configuration. The get* helpers read originalMap, so setOriginalMap must be called before
 * any of them. getMap parses comma- and equals-separated strings into maps and writes each result
 * back into the original map.
 */
package com.norvimex.vtol.direct.configurator;

import com.norvimex.vtol.direct.entities.PosConfiguration;
import com.norvimex.vtol.direct.util.PropertiesConfigurator;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class PosConfiguratorVtolDirect extends PosConfiguration {

	public static final String DEFAULT = "DEFAULT";
	public static final String SEPARADOR_1 = ",";
	public static final String SEPARADOR_2 = "=";
	private static Logger logger = Logger.getLogger(PosConfiguratorVtolDirect.class);

	private PropertiesConfigurator deviceConfiguration;
	private String version;	
	/**
	 * Default port, replaced only when setInitialPort is called.
	 */
	private Integer initialPort = new Integer(24123);
	private Map originalMap;

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the deviceConfiguration
	 */
	public PropertiesConfigurator getDeviceConfiguration() {
		return deviceConfiguration;
	}

	/**
	 * @param deviceConfiguration the deviceConfiguration to set
	 */
	public void setDeviceConfiguration(PropertiesConfigurator deviceConfiguration) {
		this.deviceConfiguration = deviceConfiguration;
	}

	/**
	 * @return the originalMap
	 */
	public Map getOriginalMap() {
		return originalMap;
	}

	/**
	 * @param paramMap the originalMap to set
	 */
	public void setOriginalMap(Map paramMap) {
		this.originalMap = paramMap;
	}

	/**
	 * @return the initialPort
	 */
	public Integer getInitialPort() {
		return initialPort;
	}

	/**
	 * @param initialPort the initialPort to set
	 */
	public void setInitialPort(Integer initialPort) {
		this.initialPort = initialPort;
	}
	
	/**
	 * Throws NullPointerException if no map has been set.
	 */
	public Object get(Object key){
		return getOriginalMap().get(key);
	}

    public String getString(Object key){
        return (String)get(key);
	}
    
    /**
     * Gives true only for the text "true" in any letter case. A missing key or a non-String value
     * gives false.
     */
    public boolean getBoolean(Object key){
        try{
        	String value = (String) get(key);
            return Boolean.valueOf(value).booleanValue();
        } catch (Exception e){
            return false;
        }
    }
    
    /**
     * A missing, non-numeric or non-String value gives defaultValue; e.g. "abc" with default 5
     * returns 5.
     */
    public int getInt(Object key, int defaultValue){
        try{
        	String value = (String) get(key);
            return Integer.valueOf(value).intValue();
        } catch (Exception e){
            return defaultValue;
        }
    }

	/**
	 * Splits on "-", so "a-b" gives {"a","b"}. A missing key makes split throw
	 * NullPointerException, which returns an empty array.
	 */
	public String[] getArray(Object key) { 
        try{
        	String value = (String) get(key);
            return value.split("-");
        } catch (Exception e){
            return new String[0];
        } 
	} 

    public Map getMap(Object key){
    	Map result = new HashMap();
       	Object params = get(key); 
    	
        // A missing key returns an empty map that is not cached, so every later call logs the
        // error again.
        if(params == null){
            logger.error("Error en configuracion param [" + key + "] no configurado");
            return result;
        }
        
        // A value parsed by an earlier call is already a Map and is returned as is.
        if (params instanceof Map) {
        	return (Map)params;
        }
     
        String[] pairs = ((String)params).split(SEPARADOR_1);
        
        // Se verifica si caso en que se indicó IP y puesto simple
        if (pairs.length == 1 && pairs[0].split(SEPARADOR_2).length == 1) {
        	result.put(DEFAULT, pairs[0]);        	
        } else{
        	String[] pair;
        	
            for (int i = 0; i < pairs.length; i++){
            	pair = pairs[i].split(SEPARADOR_2);
                // Entries that do not split into exactly two parts are logged and skipped. "a=b=c"
                // gives three parts, and "a=" gives one because split drops trailing empty
                // strings. "A=x,B=y" gives {A=x, B=y}.
                if(pair.length != 2){
                    logger.error("Error en configuracion IP [" + pairs[i] + "]");
                }
                else{
                    result.put(pair[0], pair[1]);
                }
            }        	        	            
        }

        // Asigna el mapa con la URL por puesto al mapa original        
        getOriginalMap().put(key, result);
                
        return result; 
    }

    /**
     * Falls back to the DEFAULT entry; e.g. with {DEFAULT=x}, key "A" returns "x". A null map
     * returns null.
     */
    public String getMapParamOrDefault(Map params, String key){
    	if(params==null) 
    		return null;
    	String result = (String) params.get(key);
    	if (result==null) {
    		result = (String) params.get(DEFAULT);
    	}
    	return result;
    }
    
}
