package callbacks

import app.util2.gone
import com.norralix.android.ballottobuy.ToolbarBallotDetailsView
import com.squareup.picasso.Callback

/**
 * Ends the product image's spinner of a ballot details row once its image load is over, loaded
 * or not (ToolbarBallotDetailsView shows the spinner when it starts the load).
 */
class DetailsImageListener(private val view: ToolbarBallotDetailsView) : Callback {

    override fun onSuccess() {
        view.binding.productDetails.fragmentProductImageProgress.gone()
    }

    override fun onError(e: Exception) {
        view.binding.productDetails.fragmentProductImageProgress.gone()
    }
}
