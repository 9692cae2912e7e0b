package app.imageloader

sealed class ImageRequestSpec {

    /**
     * No-op by default, so None leaves the request builder unchanged.
     */
    internal open fun applyError(imageRequestBuilder: gb.f_2.a_2) = Unit

    data object None : ImageRequestSpec()

}
