/*
 * Asks the user to confirm deleting the account or logging out, as a Material bottom sheet whose
 * content is drawn with Compose. onCreateView reads the "bottom_sheet_screen" argument when the
 * content composes and routes it to one of two extension composables. Both share one layout: a
 * close row, a title, a message, and a Cancel button beside an action button. Cancel only
 * dismisses, while the action button first reports to viewModelFactory and then dismisses. The
 * argument bundle must therefore be in place before the view is created, and the listener before
 * the user taps, or the action button only closes the sheet.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.callbacks.SessionCallback
import app.theme.AppFonts

import com.galvaNor.app252098.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Beyond the base dialog fragment, the only state held here is the listener below, a plain
 * property that is not written to any saved state, so a system-recreated instance starts with it
 * null.
 */
class AccountActionSheet : BottomSheetDialogFragment() {
    /**
     * Set by the opener after show(); Okay (logout) reports to it through onGuestLoginSelected,
     * Delete through onConfirm.
     */
    var viewModelFactory: SessionCallback? = null

    /**
     * Returns a ComposeView instead of inflating a layout, so everything the sheet shows comes
     * from the composables below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not
            // merely when the view is detached from its window.
            setViewCompositionStrategy(
                androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // A missing bundle or key becomes a non-null value that matches neither branch, so
                // the sheet opens with no content.
                val screen = arguments?.getString("bottom_sheet_screen").orEmpty()
                // Matching is exact and case-sensitive, so values such as "Delete" or "logout "
                // also land in the empty branch.
                when (screen) {
                    "delete" -> deleteAccountContent()
                    "logout" -> logoutContent()
                    else -> {
                        // Nothing is shown for other screens.
                    }
                }
            }
        }
    }

    /**
     * Only forwards to the base class; all content is built in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}

/**
 * Extension on the sheet so the composable can call the fragment's getString and dismiss directly;
 * onCreateView calls it when the screen argument is "delete".
 */
@Suppress("FunctionName")
@Composable
internal fun AccountActionSheet.deleteAccountContent() {
    // Inside the Column and Row content lambdas the nearest `this` is the layout scope, so the
    // fragment is captured under its own name for the click handlers.
    val fragment = this
    // Only the top corners are rounded, so the white background meets the bottom edge of the sheet
    // squarely.
    Column(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // The row fills the width, so a tap anywhere across the top strip closes the sheet, not
        // just a tap on the icon; Arrangement.End pushes the icon to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Builds a DismissAction2 around this sheet and invokes it at once, whereas
                    // Cancel calls dismiss() directly.
                    DismissAction2(fragment)()
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_cancel_popup_new),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
            )
        }
        Text(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            text = getString(R.string.delete_account_title),
            fontFamily = AppFonts.regular,
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp,
            color = colorResource(id = R.color.black_three),
        )
        Text(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 6.dp),
            text = getString(R.string._deletemessage),
            fontFamily = AppFonts.regular,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            color = colorResource(id = R.color.warm_grey_two)
        )
        // Each button child takes weight(1f), so the two split the row equally; with 328dp between
        // the 16dp side paddings, each child gets 164dp, and its 4.85dp inner padding leaves a
        // 159.15dp button and a 9.7dp gap between the two.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 44.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The border comes before clip and clickable, so the press ripple is cut to the same
            // 5dp rounded outline that the border draws.
            Row(
                modifier = Modifier
                    .padding(end = 4.85f.dp)
                    .border(
                        1.dp,
                        color = colorResource(id = R.color.grey_1),
                        shape = RoundedCornerShape(5.dp)
                    )
                    .clip(RoundedCornerShape(5.dp))
                    .weight(1f)
                    .clickable {
                        // Cancel closes the sheet without calling the listener.
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 11.3dp above and below the text set the button height to 22.6dp plus one
                // 16sp line, the same height as the action button beside it.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 11.3f.dp),
                    text = getString(R.string.cancel),
                    fontFamily = AppFonts.regular,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.greyish),
                    textAlign = TextAlign.Center
                )
            }
            // This button has no border; clip comes before clickable, so the ripple stays inside
            // the rounded 5dp outline of the fill.
            Row(
                modifier = Modifier
                    .padding(start = 4.85f.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(5.dp))
                    .background(
                        Color(0xFFFF4d5f),
                        shape = RoundedCornerShape(5.dp)
                    )
                    .clickable {
                        // The listener deletes the account on the store; the local cleanup follows its answer.
                        fragment.viewModelFactory?.onConfirm()
                        // Dismissal is requested only after the callback has run; if
                        // viewModelFactory is null, this dismissal is all that happens.
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 11.3f.dp),
                    text = getString(R.string.delete),
                    fontFamily = AppFonts.regular,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Same layout as deleteAccountContent but with logout strings; it differs only in the action
 * button's fill, its border and the callback it fires, and onCreateView calls it when the screen
 * argument is "logout".
 */
@Suppress("FunctionName")
@Composable
internal fun AccountActionSheet.logoutContent() {
    // Captured for the same reason as in deleteAccountContent: `this` inside the layout lambdas is
    // the scope, not the fragment.
    val fragment = this
    Column(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Same close behaviour as on the delete screen.
                    DismissAction2(fragment)()
                },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_cancel_popup_new),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
            )
        }
        Text(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            text = getString(R.string.logout_title),
            fontFamily = AppFonts.regular,
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp,
            color = colorResource(id = R.color.black_three),
        )
        Text(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 6.dp),
            text = getString(R.string.want_to_logout),
            fontFamily = AppFonts.regular,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            color = colorResource(id = R.color.warm_grey_two)
        )
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 44.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .padding(end = 4.85f.dp)
                    .border(
                        1.dp,
                        color = colorResource(id = R.color.grey_1),
                        shape = RoundedCornerShape(5.dp)
                    )
                    .clip(RoundedCornerShape(5.dp))
                    .weight(1f)
                    .clickable {
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 11.3f.dp),
                    text = getString(R.string.cancel),
                    fontFamily = AppFonts.regular,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.greyish),
                    textAlign = TextAlign.Center
                )
            }
            // Unlike Delete, this button keeps the grey border and takes its fill from a colour
            // resource; clip precedes background, so the background, which has no shape of its
            // own, is still drawn with rounded corners.
            Row(
                modifier = Modifier
                    .padding(start = 4.85f.dp)
                    .border(
                        1.dp,
                        color = colorResource(id = R.color.grey_1),
                        shape = RoundedCornerShape(5.dp)
                    )
                    .weight(1f)
                    .clip(RoundedCornerShape(5.dp))
                    .background(
                        color = colorResource(id = R.color.black_three)
                    )
                    .clickable {
                        // The safe call skips reporting when no listener is set, and the sheet
                        // still closes on the next line.
                        fragment.viewModelFactory?.onGuestLoginSelected()
                        fragment.dismiss()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 11.3f.dp),
                    text = getString(R.string.okay),
                    fontFamily = AppFonts.regular,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
