package brands.atoz

/**
 * One-off events; Error is sent once per failed categories or brands request.
 */
sealed interface BrandsAToZAction {
    data object Error : BrandsAToZAction
}
