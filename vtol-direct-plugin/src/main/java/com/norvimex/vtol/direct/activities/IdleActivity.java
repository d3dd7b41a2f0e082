package com.norvimex.vtol.direct.activities;

import com.norvimex.bridge.bcore.core.activity.Activity;

/**
 * Idle activity for vtol direct.
 *
 */
public interface IdleActivity extends Activity
{
    /**
     * Start up the vtol direct bridge
     */
    void startup(  );
}
