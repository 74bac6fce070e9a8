/*
 * Collects the intent-extra keys used between the driver activities; three are qualified with the
 * package name and the rest are plain strings.
 */
package ru.renrizo.driver.activities;

public class ExtraNames
{
	/**
	 * This is a compile-time constant, so it is already set when the static fields below call
	 * getName.
	 */
	private final static String PACKAGE_NAME = "ru.renrizo.driver.activities";

	/**
	 * These three keys get the package prefix, giving
	 * "ru.renrizo.driver.activities.dialog.message".
	 */
	public final static String MESSAGE = getName("dialog.message");
	public final static String DJSON = getName("dialog.djsonm");
	public final static String DTIME = getName("dialog.time");

	public final static String TITLE = "title";
	public final static String BUTTON_NO = "button.no";
	public final static String BUTTON_YES = "button.yes";
	public final static String PHONE = "phone";
	public final static String MISSION_CHECKED_LIST = "mission_cheked_list";
	public final static String VIEW = "view";
	public final static String POSITION = "position";
	public final static String STATE = "state";

	private static String getName(String name)
	{
		return String.format("%s.%s", PACKAGE_NAME, name);
	}
	
}
