/*
 * Turns a true signal into a cart-size refresh for the cart fragment's title-bar badge and for
 * HomeActivity's cart count; a false value changes nothing.
 */
package app.dashboard

import androidx.lifecycle.Observer
import com.galvanor.app252098.network.models.cart.CartProductItem
import com.galvanor.app252098.ui.activities.HomeActivity
import java.util.ArrayList

class CartUpdateObserver(
    private val cartItems: ArrayList<CartProductItem>,
    private val cartFragment: CartFragment
) : Observer<Any?>
{
    override fun onChanged(value: Any?) {
        val b = value as Boolean
        if (b) {
            // An empty cart passes 8 as the badge's first argument and a non-empty cart passes 0;
            // both show the size as text.
            if (cartItems.size == 0) {

                val binding = cartFragment.binding
                binding.amsTitleBar.setCartBadge(8, cartItems.size.toString())
                (cartFragment.activity as HomeActivity).setCartCount(cartItems.size.toString())
            } else {
                val binding = cartFragment.binding
                binding.amsTitleBar.setCartBadge(0, cartItems.size.toString())
                (cartFragment.activity as HomeActivity).setCartCount(cartItems.size.toString())
            }
        }
    }
}
