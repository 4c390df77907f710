/*
 * Callback interface; stepJumped() signals each jump of a road step.
 */
package com.garlevel.carrace.adaptor;

public interface RoadListener {

    public void stepJumped();
}
