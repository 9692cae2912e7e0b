/*
 * Supplies attributes of the source view: its instance id always, and its detected name and name
 * only when they are not null.
 */
package rum.attributes

import rum.view.ViewContext

class SourceViewAttributes(private val sourceViewContext: ViewContext): AttributeSupplier {
    override fun supply(): List<Attribute> {
        return buildList {
            addAttribute("view.source.instance_id", sourceViewContext.id)
            addAttributeIfValueNotNull("view.source.detected_name", sourceViewContext.detectedName)
            addAttributeIfValueNotNull("view.source.name", sourceViewContext.name)
        }
    }
}
