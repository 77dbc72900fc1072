/*
 * An empty subclass of BaseViewModel that declares no members of its own.
 */
package app

import ui.base.BaseViewModel

class AppEntry : BaseViewModel() {


}
