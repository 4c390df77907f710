package com.garlevel.carrace.adaptor;

public interface CustomEventListener {

    /**
     * Receives the soft key id, Constant.LSK_VALUE or Constant.RSK_VALUE.
     */
    public void listenSoftKeys(int softKeyId);
	public void itemClicked(int menuNumber);
	public void listenMenu(int menuIndex);
}
