package app.character.market

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The offsite screen's view model: it loads only the characters of the "异地维系" category.
 */
class CategoryViewModel : CharacterMarketViewModel() {
    override fun loadCategories() {
        viewModelScope.launch { LoadCategoriesAndDefault(this@CategoryViewModel)() }
    }
}
