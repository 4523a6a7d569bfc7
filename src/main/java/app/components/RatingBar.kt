package app.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Five stars: drawn for a rating, or tapped to pick one. */
class RatingBar {
    /** A rating of 3.5 draws three full stars, a half and an empty one. */
    @Composable
    fun Draw(rating: Float, @DrawableRes fullStarIcon: Int, @DrawableRes emptyStarIcon: Int, @DrawableRes halfStarIcon: Int, starSpacing: Dp) {
        Row {
            for (star in 1..5) {
                val icon = when {
                    rating >= star -> fullStarIcon
                    rating >= star - 0.5f -> halfStarIcon
                    else -> emptyStarIcon
                }
                Image(painterResource(icon), contentDescription = null, modifier = Modifier.padding(end = starSpacing))
            }
        }
    }

    /** Stars to tap; the nth star picks n and onChange hears it. */
    @Composable
    fun RatingStars(@DrawableRes fullStarIcon: Int, @DrawableRes emptyStarIcon: Int, size: Dp, onChange: (Int) -> Unit) {
        val picked = remember { mutableStateOf(0) }
        Row {
            for (star in 1..5) {
                Image(
                    painterResource(if (star <= picked.value) fullStarIcon else emptyStarIcon),
                    contentDescription = "$star",
                    modifier = Modifier.size(size).padding(end = 4.dp).clickable {
                        picked.value = star
                        onChange(star)
                    }
                )
            }
        }
    }
}
