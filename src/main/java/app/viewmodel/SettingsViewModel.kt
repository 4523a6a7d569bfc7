/*
 * Empty view model. Its repository parameter is not stored as a property.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ProductListRepository

class SettingsViewModel(productListRepository: ProductListRepository) : ViewModel()
