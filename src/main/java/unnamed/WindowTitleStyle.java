package unnamed;

/**
 * Enumerates various window title styles.
 */
public enum WindowTitleStyle {
	/**
	 * Declaration order fixes each constant's ordinal().
	 */
	NO_TITLE, ANDROID_TITLE, CUSTOM_TITLE
}
