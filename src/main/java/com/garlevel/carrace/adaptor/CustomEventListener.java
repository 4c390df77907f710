package com.garlevel.carrace.adaptor;

public interface CustomEventListener {

    /**
     * Receives the soft key event state.
     */
    public void listenSoftKeys(int eventState);
	public void itemClicked(int menuNumber);
	public void listenMenu(int eventType);
}
