/*
 * Reacts to the default-data API result on the splash screen. A success hands the payload to
 * SplashFragment.applyDefaultData, and any other result shows an error dialog with a single OK
 * button. A null emission is ignored.
 */
package app.dashboard

import android.app.AlertDialog
import androidx.lifecycle.Observer
import com.galvaNor.app252098.R
import app.network.ApiResult
import app.util.OkClickListener
import com.galvanor.app252098.network.models.defaultData.DefaultData

class DefaultDataObserver(private val fragment : SplashFragment) : Observer<ApiResult<DefaultData>?> {

    override fun onChanged(it: ApiResult<DefaultData>?) {
        it?.let { response ->
            when (response) {
                is ApiResult.Success -> {
                    fragment.applyDefaultData(response.value)
                }

                else -> {
                    // Every non-success result gets the same generic message. The dialog is built
                    // on the host activity, so the fragment must still be attached, because
                    // requireActivity throws otherwise.
                    val string = fragment.getString(R.string.some_error_occured)
                    val activity = fragment.requireActivity()
                    // The dialog is shown only when the localized message is non-empty.
                    if(string.isNotEmpty()) {
                        val alertDialog = AlertDialog.Builder(activity)
                        alertDialog.setMessage(string)
                        alertDialog.setPositiveButton("OK", OkClickListener(activity))
                        alertDialog.create().show()
                    }
                }
            }
        }
    }
}
