/*
 * Reads fields from magnetic card track strings. The account and expiration date come from track 2
 * around the first '=', and the cardholder name comes from track 1 between the first two '^'
 * markers. getUser and getTrack1Itunes differ only in how many '^' they require. Track 1 is logged
 * by length only.
 */
package com.norvimex.vtol.direct.util;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TrackUtil {

	private String track1;
	private String track2;
	
	private final static Logger logger = Logger.getLogger(TrackUtil.class);
	
	public TrackUtil(String track1, String track2){
			this.track1 = track1;
			this.track2 = track2;
	}
	
	public String getAccount(){
		if(track2 == null)
			return null;
		
		int ind = track2.indexOf("=");
		if(ind < 0)
			return null;
		// The account is everything before the first '='.
		return track2.substring(0, ind);
	}
	
	public String getExpirationDate(){
		if(track2 == null)
			return null;
		int ind = track2.indexOf("=");
		if(ind < 0)
			return null;
		ind ++;
		// Returns the four chars right after '='; for "1234=2512101" that is "2512". Fewer than
		// four chars there throws StringIndexOutOfBoundsException.
		return track2.substring(ind, ind + 4);
	}
	
    public String getUser(){
        String user = null;
        // card track data is not written to the log
        logger.info("LS TRACK: " + (track1 == null ? "null" : "[" + track1.length() + " chars]"));
        if(track1 != null){

            int markerMatch = StringUtils.countMatches(track1, "^");
            // Requires exactly two '^'; any other count returns null.
            if( markerMatch != 2 )
                return user;
            
            int userStart = track1.indexOf('^');
            user = track1.substring(userStart+1);
            int userEnd = user.indexOf('^');
            // The name is the text between the first and second '^'.
            user = user.substring(0, userEnd);
            // The parts split on '/' are joined in reverse order, each followed by a space, so
            // "DOE/JOHN" becomes "JOHN DOE ".
            String[] campos = user.trim().split("/");
            user = "";
            for(int i=(campos.length-1); i >= 0; i--)
                user += campos[i] + " ";
        }
        return user;
    }
    
    public String getTrack1Itunes(){
        String user = null;
        
        logger.info("Track1Itunes: " + (track1 == null ? "null" : "[" + track1.length() + " chars]"));
        if(track1 != null){
            // At least two '^' are required, so extra markers are accepted; the name is still
            // taken between the first two.
            if( StringUtils.countMatches(track1, "^") < 2 )
                return user;
            int userStart = track1.indexOf('^');
            user = track1.substring(userStart+1);
            int userEnd = user.indexOf('^');
            user = user.substring(0, userEnd);
            String[] campos = user.trim().split("/");
            user = "";
            for(int i=(campos.length-1); i >= 0; i--)
                user += campos[i] + " ";
        }
        return user;
    }
	
}
