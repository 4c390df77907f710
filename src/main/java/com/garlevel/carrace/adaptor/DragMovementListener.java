package com.garlevel.carrace.adaptor;

public interface DragMovementListener {

    /**
     * Receives the event state of a drag.
     */
    public void dragEventOccuredLinear(int eventState);
    public void dragEventOccured(int eventState);
}
