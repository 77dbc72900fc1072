package ui.base

import androidx.lifecycle.ViewModel

/**
 * Base of the pages' view models.
 */
open class BaseViewModel : ViewModel()
