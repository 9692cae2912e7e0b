/*
 * Supplies the current view's attributes: instance id always, detected name and name only when
 * non-null, under view.* keys.
 */
package rum.attributes

import rum.view.ViewContext

class ViewAttributes(private val viewContext: ViewContext): AttributeSupplier {
    override fun supply(): List<Attribute> {
        return buildList {
            addAttribute("view.instance_id", viewContext.id)
            addAttributeIfValueNotNull("view.detected_name", viewContext.detectedName)
            addAttributeIfValueNotNull("view.name", viewContext.name)
        }
    }
}
