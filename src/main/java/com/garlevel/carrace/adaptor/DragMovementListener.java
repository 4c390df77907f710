package com.garlevel.carrace.adaptor;

public interface DragMovementListener {

    /**
     * Receives the drag direction, Constant.LEFT or Constant.RIGHT.
     */
    public void dragEventOccuredLinear(int direction);
    public void dragEventOccured(int eventState);
}
