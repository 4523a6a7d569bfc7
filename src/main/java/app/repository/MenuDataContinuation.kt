package app.repository

import com.galvanor.app252098.network.models.customMenu.CustomMenu

/** The request for the menu [menuName] at [url] (MenuRepository.getMenuData, whose parameters are the url and the menu name). */
class MenuDataContinuation(
    private val repository: MenuRepository,
    private val url: String,
    private val menuName: String,
) : suspend () -> CustomMenu {
    override suspend fun invoke(): CustomMenu = repository.getMenuData(url, menuName)
}
