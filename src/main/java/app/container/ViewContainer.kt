package app.container

/**
 * A container that holds overlay views (a dialog, a popup, a float view).
 */
interface ViewContainer
