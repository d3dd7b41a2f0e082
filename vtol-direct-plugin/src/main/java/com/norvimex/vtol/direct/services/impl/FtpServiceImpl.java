/*
 * Runs the named ftp operation against this service's context; nothing is stored beforehand, so
 * the operation sees only what the context already holds.
 */
package com.norvimex.vtol.direct.services.impl;

import com.norvimex.bridge.bcore.core.AbstractService;
import com.norvimex.bridge.bcore.operations.base.Operations;
import com.norvimex.vtol.direct.services.FtpService;

public class FtpServiceImpl extends AbstractService implements FtpService {

	@Override
	public void execute() {

		Operations.doit("ftpOperation", this.getContext());

	}

}
