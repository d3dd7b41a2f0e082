/*
 * Starts up the vtol direct bridge: startup only logs, runs no operation and finishes the activity
 * with the "ready" outcome and no representation.
 */
package com.norvimex.vtol.direct.activities.impl;

import com.norvimex.bridge.bcore.core.AbstractActivity;
import com.norvimex.vtol.direct.activities.IdleActivity;

import org.apache.log4j.Logger;

/**
 * Idle activity implementation for vtol direct
 *
 */
public class IdleActivityImpl extends AbstractActivity implements IdleActivity
{

    private Logger logger = Logger.getLogger(getClass());

    @Override
    public void startup()
    {
        logger.debug("IdleActivityImpl startup");
        finish("ready" , null);
    }

}
