/*
 * Formats an attribute as name, colon and default selected value, e.g. name Size with value M
 * gives "Size: M".
 */
package app.dashboard

import com.galvanor.app252098.network.models.asyncDashboard.Attribute

class AttributeFormatter : (Attribute) -> String {
    override fun invoke(it: Attribute): String {
        return "${it.name}: ${it.defaultSelectedValue}"
    }
}
