/*
 * Stand-in del host Bridge Core (no publicado): tipo de las actividades de un workflow.
 */
package com.norvimex.bridge.bcore.core.activity;

public interface Activity {
}
