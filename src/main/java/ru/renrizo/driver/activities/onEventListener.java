/*
 * Callbacks that a host activity provides to its panel fragments, which cast the activity to this
 * type in onAttach. In the shown fragments, button clicks invoke sendMessage and showInfoClient.
 */
package ru.renrizo.driver.activities;

public interface onEventListener {
	
	public void startNavigator();

	public void nextMission();

	public void myLocationPosition();

	public void plus();

	public void minus();

	public void callClient();

	public void updateCameraPosition();
	
	public void sendRequestTime(int value);

	public void sendMessage();

	public void showInfoClient();
	
	public void refreshMapFramesFree();
	
	public void refreshMapFramesBusy();
	
	public void refreshMapFramesBooked();

	public void refreshMapFramesProfile();

	public void refreshMapFramesHistory();

	public void refreshMapFramesPurse();

}
