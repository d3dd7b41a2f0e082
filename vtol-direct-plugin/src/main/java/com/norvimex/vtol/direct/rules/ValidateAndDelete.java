/*
 * Deletes files in the configured backup directory whose age exceeds the configured number of
 * days. It runs only when the current hour differs from ftpLastHour in the context. It returns the
 * current two-digit hour when it ran, and null when it skipped or found no backup directory.
 */
package com.norvimex.vtol.direct.rules;

import com.norvimex.bridge.bcore.core.Context;
import com.norvimex.bridge.bcore.business.rules.ContextAssertions;
import com.norvimex.bridge.bcore.operations.base.Rule;
import com.norvimex.vtol.direct.entities.VtolDirectConfigurator;
import com.norvimex.vtol.direct.util.POSUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class ValidateAndDelete implements Rule {

	private static Logger logger = Logger.getLogger(ValidateAndDelete.class);


	@Override
	public String execute(Context context) {

		new ContextAssertions(context)
		.mandatory("ftpFileConfig", String.class);


		String fileconfig = context.getString("ftpFileConfig");
		String lastHour = context.getString("ftpLastHour");

		// Only the "HH" hour is compared, so a call at 09 is skipped after a previous run at 09,
		// even on an earlier day.
		String nowHour  = POSUtil.GetDateFormat("HH");

		// Se ejecuta solo si cambio la hora desde la ultima ejecucion
		boolean execute = (lastHour == null || !lastHour.equals(nowHour));

		if(execute){
			String maxBkpDays = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.max.backup.days." + fileconfig);
			// A missing or non-numeric max-days value throws NumberFormatException out of the
			// rule.
			int bkpDays = new Integer(maxBkpDays).intValue();
			String bkpDir = VtolDirectConfigurator.getConfigurator().getString("vtolDirect.ftp.backup.directory." + fileconfig);

			File backupDirectory = null;
			if(bkpDir != null && !bkpDir.equals("")){
				backupDirectory = new File(bkpDir);
			}

			if(backupDirectory == null || !backupDirectory.exists()){
				logger.error("No se encuentra directorio backup a borrar [" + bkpDir + "]");
				return null;
			}

			// Borra los archivos de backup con mas de bkpDays dias
			if(bkpDays > 0){
				final Date dateToday = new Date();
				FileFilter ff = new FileFilter() {
					@Override
					public boolean accept(File file) {
						// A file is old when its last-modified time plus bkpDays days falls before
						// now: with bkpDays 7, a file modified 8 days ago is deleted and one
						// modified 6 days ago is kept.
						Date fileDate = new Date(file.lastModified());
				        Calendar c = Calendar.getInstance();
				        c.setTime(fileDate);
				        c.add(Calendar.DAY_OF_MONTH, bkpDays);
				        return c.getTime().before(dateToday);
					}
				};
				File[] files = backupDirectory.listFiles(ff);
				for (int i = 0; i < files.length; i++) {
					// A failed delete is only logged, and the remaining files are still tried.
					boolean result = files[i].delete();
					if (! result) {
						logger.error( "Error borrando el archivo [" + files[i].getName() +"]");
					}
				}
			}

			// The hour is returned even when bkpDays is zero or less and nothing was deleted.
			return nowHour;

		}else{
			return null;
		}
	}
}
