/*
 * Declares a service whose single operation, execute, takes no arguments.
 */
package com.norvimex.vtol.direct.services;

import com.norvimex.bridge.bcore.core.service.Service;

public interface FtpService extends Service {

	void execute();
}
