/*
 * Permission categories that PermissionHelper classifies requests into; unknown is the default.
 */
package permission;

public enum PermissionType {
	unknown,
	location,
	storage,
	camera,
	audio,
	camera_audio,
	calendar,
	phone,
	short_cut,
	contacts,
	notification
}
