/*
 * Holds a java.util.Properties loaded either from a classpath resource or from an already opened
 * file stream. The same object is exposed as Properties or as a raw Map, and getMergeConfig adds
 * entries into it in place.
 */
package com.norvimex.vtol.direct.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertiesConfigurator {
    private Logger logger = Logger.getLogger(PropertiesConfigurator.class);
    private Properties config = null;
    
    public PropertiesConfigurator(String filePath){
        // A null path leaves config null, so the getters then return null.
        if ( filePath == null ) return;
        try {
            config = new Properties();
            
            // The system class loader is tried first; the thread's context class loader is used
            // only if the resource is not found there.
            InputStream is = ClassLoader.getSystemResourceAsStream(filePath);
            if (is == null)
                is = Thread.currentThread().getContextClassLoader().getResourceAsStream(filePath);
            
            // If neither loader finds the resource, is stays null and load throws; the catch logs
            // it, leaving config an empty Properties rather than null.
            config.load(is);
            is.close();
        }catch(Exception e){
            logger.error("PropertiesConfigurator - filePath:"+ filePath + " Error: "+ e ,e);
        }
    }
    
    public PropertiesConfigurator(FileInputStream file){
        if ( file == null ) return;
        try {
            config = new Properties();
            // A failing load is only logged, leaving config with whatever entries were read before
            // the error.
            config.load(file);            
        }catch(Exception e){            
            logger.error("PropertiesConfigurator - Error: "+ e ,e);
        }
    }
    
    public Properties getProperties(){
        if (config != null)
            return config;
        
        return null;
    }
    
    public Map getConfig(){
        if (config != null)
            return config;
        
        return null;
    }
    
    /**
     * Copies every entry of mapToMerge into this same Properties object, replacing values for keys
     * already present, and returns it; a null map returns null and leaves config unchanged.
     */
    public Map getMergeConfig(Map mapToMerge){
        if (mapToMerge != null){
            Iterator it = mapToMerge.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                config.put(entry.getKey(), entry.getValue());
            }
            
            return config;
        }
        return null;
    }
}
