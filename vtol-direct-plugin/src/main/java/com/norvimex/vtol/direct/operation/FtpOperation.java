/*
 * Walks the numbered FTP server settings from 1 until an IP is missing or empty. For each server
 * it puts the number in "ftpFileConfig", sends files only when validateToSend returns "true" (case
 * ignored; null counts as false), and then checks deletion. The static deleteTimes array holds
 * each server's last delete time across calls and across all instances.
 */
package com.norvimex.vtol.direct.operation;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.operations.base.Operation;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;

public class FtpOperation extends Operation {
		
	protected Rule validateToSend;
	protected Rule sendFTP;
	protected Rule validateAndDelete;
	private static String[] deleteTimes;
		
	public Object doit(Context context){	
		// Iterate over the numbered FTP server configurations until one is missing
		int i=0;
		
		while(true){
			i++;
			String validServer= (String) VtolDirectConfigurator.getConfigurator().get("vtolDirect.ftp.server.ip."+i);

			if (null == validServer || validServer.equals("")){
				break;
			}
			
			context.put("ftpFileConfig", i+"");
			
			String sendFiles=validateToSend.execute(context);
			
			if(Boolean.valueOf(sendFiles)){
				sendFTP.execute(context);
			}
			if (deleteTimes!=null){
				context.put("ftpLastHour", deleteTimes[i]);
				String deleteTime=validateAndDelete.execute(context);
				if (deleteTime!=null){
					deleteTimes[i]=deleteTime;
				}	
			}
		}
		
		if (deleteTimes==null){
			// The array is created only after the first pass, so that pass skips deletion. With
			// servers 1 and 2 configured, the loop breaks at i = 3 and gives slots 1 and 2 plus an
			// unused slot 0.
			deleteTimes = new String[i];
		}		
		return null;
	}

}
