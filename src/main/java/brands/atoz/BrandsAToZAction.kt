package brands.atoz

/**
 * One-off events; Error is sent once per failed categories or brands request. The others are sent
 * by the A to Z list and scroll bar composables to BrandsAToZUI.
 */
sealed interface BrandsAToZAction {
    data object Error : BrandsAToZAction

    /** A brand row was tapped; [name] is the brand's action. */
    data class BrandClicked(val name: String) : BrandsAToZAction

    /** The scroll bar drag started (true) or ended (false). */
    data class DraggingChanged(val isDragging: Boolean) : BrandsAToZAction

    /** The usable height of the scroll bar, in pixels. */
    data class ScrollBarHeightChanged(val height: Float) : BrandsAToZAction

    /** The list index the scroll bar points at. */
    data class ScrollIndexChanged(val index: Int) : BrandsAToZAction
}
